// Stand-in for the obfuscated support-library permission request (ActivityCompat-style):
// asks the Activity to request the permissions; the answer arrives in onRequestPermissionsResult.
package d.i.b;

import android.app.Activity;

public class a
{
    public static void c(Activity activity, String[] permissions, int requestCode)
    {
        activity.requestPermissions(permissions, requestCode);
    }
}
