/*
 * Shows an exit menu. A home button plays a view animation, and only when that animation ends are
 * the other five buttons made visible and sent outward: four by property animators built in
 * onCreate and one by a second view animation. The buttons then close this screen, close the task,
 * share or rate the app through store links, or open the privacy policy or a more-apps link. Most
 * handlers first increment the shared AppUtils.clickCount counter, and both back and the home
 * button just finish this activity.
 */
package com.calterix.hidden.camera.detector.hiddencamdetector.camerafinder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import com.detector.hidden.camera.finder.app.core.util.AppUtils;

public class BackActivity extends Activity
{
    public ImageButton homeButton, privacyButton, rateButton, shareButton, moreButton, exitButton;
    public Animation homeButtonAnimation, throwAnimation;
    /**
     * Each set moves one button by dp offsets converted to pixels, and the home animation's end
     * callback starts all four together.
     */
    public AnimatorSet privacyAnimatorSet, exitAnimatorSet, rateAnimatorSet, shareAnimatorSet;

    @Override
    public void onBackPressed()
    {
        // Whatever value the counter reaches, back finishes this activity; the increment only adds
        // to the count that the other screens' back handlers also read.
        AppUtils.clickCount++;
        if (AppUtils.clickCount == 2)
        {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        homeButton = findViewById(R.id.homeButton);
        privacyButton = findViewById(R.id.privacyButton);
        moreButton = findViewById(R.id.moreButton);
        rateButton = findViewById(R.id.rateButton);
        exitButton = findViewById(R.id.exit);
        shareButton = findViewById(R.id.share);

        // Both view animations are loaded from resources, and the throw animation is held until
        // the home animation ends.
        homeButtonAnimation = AnimationUtils.loadAnimation(BackActivity.this, R.anim.home_button_animation);
        throwAnimation = AnimationUtils.loadAnimation(BackActivity.this, R.anim.throw_animation);

        // The listener can be attached after this call because the animation only runs once the
        // view is drawn, which happens after onCreate returns.
        homeButton.startAnimation(homeButtonAnimation);

        // Given a single value, each ObjectAnimator animates from the property's current value to
        // that value, and dpToPx scales the offset by density, so 90 dp becomes 270 px at density
        // 3.0.
        ObjectAnimator transX2 = ObjectAnimator.ofFloat(privacyButton, "translationX", dpToPx(90, BackActivity.this));
        ObjectAnimator transY2 = ObjectAnimator.ofFloat(privacyButton, "translationY", dpToPx(-45, BackActivity.this));
        ObjectAnimator transX3 = ObjectAnimator.ofFloat(privacyButton, "translationX", dpToPx(-90, BackActivity.this));
        ObjectAnimator transY3 = ObjectAnimator.ofFloat(privacyButton, "translationY", dpToPx(-45, BackActivity.this));
        privacyAnimatorSet = new AnimatorSet();
        // play(...).with(...) starts all four animators at the same moment, and setDuration(300)
        // gives each child 300 ms.
        privacyAnimatorSet.play(transX2).with(transY2).with(transX3).with(transY3);
        privacyAnimatorSet.setDuration(300);


        transX2 = ObjectAnimator.ofFloat(exitButton, "translationX", dpToPx(-100, BackActivity.this));
        transY2 = ObjectAnimator.ofFloat(exitButton, "translationY", dpToPx(60, BackActivity.this));
        transX3 = ObjectAnimator.ofFloat(exitButton, "translationX", dpToPx(70, BackActivity.this));
        transY3 = ObjectAnimator.ofFloat(exitButton, "translationY", dpToPx(60, BackActivity.this));
        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.play(transX2).with(transY2).with(transX3).with(transY3);
        exitAnimatorSet.setDuration(300);

        rateAnimatorSet = new AnimatorSet();
        // Here the start values are explicit: getY() and getX() are read during onCreate, and the
        // animation runs from those numbers to the dp targets.
        ObjectAnimator transY = ObjectAnimator.ofFloat(rateButton, "translationY", rateButton.getY(), dpToPx(-45, BackActivity.this));
        ObjectAnimator transX = ObjectAnimator.ofFloat(rateButton, "translationX", rateButton.getX(), dpToPx(90, BackActivity.this));
        rateAnimatorSet.playTogether(transX, transY);
        // The linear interpolator gives constant speed, unlike the default accelerate-decelerate
        // curve that the privacy and exit sets keep.
        rateAnimatorSet.setInterpolator(new LinearInterpolator());
        rateAnimatorSet.setDuration(300);

        shareAnimatorSet = new AnimatorSet();
        transY = ObjectAnimator.ofFloat(shareButton, "translationY", shareButton.getY(), dpToPx(60, BackActivity.this));
        transX = ObjectAnimator.ofFloat(shareButton, "translationX", shareButton.getX(), dpToPx(-70, BackActivity.this));
        shareAnimatorSet.playTogether(transX, transY);
        shareAnimatorSet.setInterpolator(new LinearInterpolator());
        shareAnimatorSet.setDuration(300);



        homeButtonAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Making the buttons visible here ties their appearance to the end of the home
                // animation.
                moreButton.setVisibility(View.VISIBLE);
                privacyButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                rateButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.startAnimation(throwAnimation);

                // All four sets start together, alongside the throw animation on the more button.
                privacyAnimatorSet.start();
                exitAnimatorSet.start();
                rateAnimatorSet.start();
                shareAnimatorSet.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.clickCount++;

                if (AppUtils.clickCount == 2)
                {
                    finish();
                } else {
                    finish();
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // finishAffinity finishes this activity and every activity beneath it in the task
                // that shares its affinity, rather than returning to the previous one.
                finishAffinity();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.clickCount++;

                // Builds a plain-text share from a fixed line, the app name from resources and a
                // store URL ending in this app's package name, and sends it through a chooser
                // titled "Share using".
                Intent i=new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT,
                        "Let me recommend you this application\n\n"+
                                getResources().getString(R.string.app_name)+"\n\n"+
                                "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(i,"Share using"));

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.clickCount++;

                // Tries the market: scheme first; if no installed app handles it, startActivity
                // throws ActivityNotFoundException and the same details page opens as a web URL
                // instead.
                String pkgName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pkgName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                AppUtils.clickCount++;
                AppUtils.openPrivacyPolicy(BackActivity.this);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.clickCount++;
                // Opens whatever URI the more_apps_link string resource holds.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_link))));
            }
        });
    }


    /**
     * applyDimension multiplies dp by the display density and the int cast truncates toward zero,
     * so 90 dp at density 2.625 gives 236.25 → 236, and -45 dp gives -118.125 → -118.
     */
    public static int dpToPx(float dp, Context context)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
