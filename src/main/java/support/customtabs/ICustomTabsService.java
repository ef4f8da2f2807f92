/*
 * Declares two calls on a remote Custom Tabs service, and Stub.Proxy carries them over a Binder.
 * Each proxy method obtains pooled request and reply Parcels, writes the interface token and its
 * argument, and sends them with remote.transact under a fixed code. It then rethrows any exception
 * the remote side wrote and reads an int, where nonzero means true. The finally block recycles
 * both Parcels even when transact or readException throws.
 */
package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback session) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService
    {
        /**
         * Transaction codes are offsets from this base: warmup sends 2 and newSession sends 3, and
         * the remote onTransact must use the same numbers.
         */
        public static final int transactionBase = 0;

        public static class Proxy implements ICustomTabsService
        {
            public IBinder remote;

            public Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return remote;
            }


            public boolean newSession(ICustomTabsCallback session) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A non-null session must be an ICustomTabsCallback.Stub, a Binder, or the
                    // cast throws ClassCastException; null is written as a null binder.
                    data.writeStrongBinder((session != null ? ((ICustomTabsCallback.Stub) session) : null));
                    // Flags 0 makes this a blocking two-way call, so the calling thread waits for
                    // the reply.
                    remote.transact((transactionBase + 3), data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }


            public boolean warmup(long flags) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    remote.transact((transactionBase + 2), data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
