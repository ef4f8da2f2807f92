/*
 * Carries results across Binder as an int code plus an optional Bundle. Stub registers itself
 * under the descriptor string; on transaction code 1 it unpacks the code and Bundle and hands them
 * to the owner of the ResultReceiver.MyResultReceiver that this Stub must be. Other codes go to
 * Binder.onTransact. Proxy only wraps a remote IBinder and returns it from asBinder.
 */
package support.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface
{

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IResultReceiver
    {
        public static final int transactionBase = 0;

        public Stub()
        {
            // attachInterface makes queryLocalInterface with this descriptor return this object,
            // so callers in the same process can use it directly.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }


        public IBinder asBinder()
        {
            return this;
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers descriptor queries with the same string the Stub attached.
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                case transactionBase + 1:
                    // enforceInterface checks that the token written by the sender matches this
                    // descriptor, and throws SecurityException otherwise.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int _result = data.readInt();
                    // A leading int flags whether a Bundle follows: 0 yields null, and any other
                    // value reads the Bundle from the same parcel.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // The only implementation is the receiver nested in ResultReceiver; deliver to its owner
                    ResultReceiver.MyResultReceiver receiver = (ResultReceiver.MyResultReceiver) this;
                    receiver.owner.onReceiveResult(_result, _data);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }


        public static class Proxy implements IResultReceiver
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

        }

    }
}
