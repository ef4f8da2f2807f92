/*
 * Stub is a Binder that returns itself as its IBinder, so a callback passed to newSession in the
 * same process reaches the service as the very same object.
 */
package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback that a Custom Tabs client hands to the service with newSession.
 */
public interface ICustomTabsCallback extends IInterface {

    abstract class Stub extends Binder implements ICustomTabsCallback
    {
        public IBinder asBinder()
        {
            return this;
        }
    }
}
