// Stand-in for the obfuscated support-library activity base class that the screens extend;
// here it is a plain android.app.Activity.
package d.b.c;

import android.app.Activity;

public class j extends Activity
{
}
