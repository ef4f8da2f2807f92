// Stand-in for the obfuscated support-library permission check (ContextCompat-style):
// asks the Context whether this process holds the permission.
package d.i.c;

import android.content.Context;
import android.os.Process;

public class a
{
    public static int a(Context context, String permission)
    {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
