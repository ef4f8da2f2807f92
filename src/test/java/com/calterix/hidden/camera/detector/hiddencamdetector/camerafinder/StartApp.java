/*
 * Builds MainActivity through its full start-up, then prints the application class, the title and
 * the visible text of the window's views. If a dialog is showing, its views are printed after
 * that.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher would (MyApplication, then MainActivity) and
 * prints what the first screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is stored beforehand, so on this first run the dialog is normally the privacy
        // one, while the main layout stays invisible and prints nothing.
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }


    static void print(View view)
    {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // TextView subclasses such as buttons print their text; any other view prints its content
        // description, if it has one.
        if (view instanceof TextView)
        {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + view.getContentDescription());
        }
        // Children are visited depth-first in layout order, so lines come out as the views are
        // nested.
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
