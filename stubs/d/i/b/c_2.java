// Stand-in for the obfuscated support-library helper that closes an activity: finishes it.
package d.i.b;

import android.app.Activity;

public class c_2
{
    public static void D(Activity activity)
    {
        activity.finish();
    }
}
