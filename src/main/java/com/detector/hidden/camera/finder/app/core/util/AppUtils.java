/*
 * Static helpers shared by all screens: a tap counter that lives as long as the process and is not
 * saved, and a way to open the privacy link kept in the string resources.
 */
package com.detector.hidden.camera.finder.app.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder.R;

public class AppUtils
{
    /**
     * Counts taps and back presses across all screens.
     */
    public static int clickCount;


    /**
     * Opens the privacy policy page (linktoprivecysite) in whatever app views web links.
     */
    public static void openPrivacyPolicy(Activity activity)
    {
        // If no installed app can view the parsed link, startActivity throws
        // ActivityNotFoundException, and this method does not catch it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.linktoprivecysite))));
    }
}
