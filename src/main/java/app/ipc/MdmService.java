/*
 * Declares a Binder interface with a single call, sendString, plus the client-side code that
 * reaches it. Stub.asInterface turns an IBinder into an MdmService, returning a same-process
 * object directly and otherwise wrapping the binder in a Proxy. The Proxy packs each call into a
 * Parcel and sends it as a blocking transaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MdmService extends IInterface {

    void sendString(String value) throws RemoteException;

    abstract class Stub extends Binder implements MdmService {

        public static MdmService asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }

            IInterface iiface = obj.queryLocalInterface("com.ixvetra.IIxvetraMDM");
            if (iiface != null && iiface instanceof MdmService) {
                return (MdmService) iiface;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements MdmService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            // Sends the string to the remote service as transaction 2.
            public void sendString(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ixvetra.IIxvetraMDM");

                    data.writeString(value);
                    // Flags 0 makes the call synchronous, waiting for the reply.
                    remote.transact(2, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
