/*
 * Checks the hand-written binder code over real Parcels. The Service binder plays the remote
 * custom-tabs service: it checks the interface token, records the code and argument, and answers 1
 * or writes an exception. The ResultReceiver test builds the receiver's parcel by hand and sends
 * it with transaction code 1.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.customtabs.ICustomTabsCallback;
import support.customtabs.ICustomTabsService;
import support.v4.os.ResultReceiver;

@RunWith(RobolectricTestRunner.class)
public class BinderTest
{
    /** A custom-tabs service that records what it is sent and answers true, or an error if one is set. */
    static class Service extends Binder
    {
        int code;
        long flags;
        IBinder callback;
        RuntimeException error;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        {
            // Throws if the proxy wrote a different interface token, which fails the test.
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            this.code = code;
            // Code 2 (warmup) carries a long; the other codes carry a binder, which is null when
            // newSession is given null.
            if (code == 2)
            {
                this.flags = data.readLong();
            } else {
                callback = data.readStrongBinder();
            }
            if (error != null)
            {
                // The proxy reads this back and throws it in the caller, which is what
                // assertThrows expects.
                reply.writeException(error);
            } else {
                reply.writeNoException();
                // The proxy reads a 1 as true.
                reply.writeInt(1);
            }
            return true;
        }
    }

    @Test
    public void customTabsProxySendsWarmupAndNewSession() throws Exception
    {
        Service service = new Service();
        ICustomTabsService proxy = new ICustomTabsService.Stub.Proxy(service);

        assertTrue(proxy.warmup(7));
        assertEquals(2, service.code);
        assertEquals(7, service.flags);

        ICustomTabsCallback callback = new ICustomTabsCallback.Stub() {};
        assertTrue(proxy.newSession(callback));
        assertEquals(3, service.code);
        // The same object comes back, because the callback is a Binder in the same process.
        assertSame(callback, service.callback);
        proxy.newSession(null);
        assertNull(service.callback);

        service.error = new IllegalStateException("refused");
        assertThrows(IllegalStateException.class, () -> proxy.warmup(0));
    }

    @Test
    public void resultReceiverDeliversToItsOwner() throws Exception
    {
        final Object[] received = new Object[2];
        ResultReceiver owner = new ResultReceiver()
        {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData)
            {
                received[0] = resultCode;
                received[1] = resultData;
            }
        };
        IBinder receiver = new ResultReceiver.MyResultReceiver(owner);
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");

        send(receiver, 5, bundle);
        assertEquals(5, received[0]);
        assertEquals("value", ((Bundle) received[1]).getString("key"));
        send(receiver, 6, null);
        assertEquals(6, received[0]);
        assertNull(received[1]);

        Parcel reply = Parcel.obtain();
        // The interface transaction makes the Binder reply with its descriptor string.
        receiver.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals("android.support.v4.os.IResultReceiver", reply.readString());
    }

    static void send(IBinder receiver, int resultCode, Bundle bundle) throws Exception
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        data.writeInt(resultCode);
        // The 1 or 0 flag tells the receiver whether a Bundle follows; 0 delivers null, as the
        // call with code 6 shows.
        data.writeInt(bundle != null ? 1 : 0);
        if (bundle != null)
        {
            bundle.writeToParcel(data, 0);
        }
        receiver.transact(1, data, Parcel.obtain(), 0);
    }
}
