// Stand-in for the ad SDK's initialisation entry point. No ads are loaded: it only reports
// completion to the callback, as the SDK does once it has started.
package d.p;

import android.content.Context;

import e.c.b.a.a.x.b;
import e.c.b.a.a.x.c_2;

public class a
{
    public static void x(Context context, c_2 listener)
    {
        listener.a(new b());
    }
}
