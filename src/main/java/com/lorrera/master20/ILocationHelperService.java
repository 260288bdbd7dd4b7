/*
 * Defines a Binder interface with a single call, setUpdateInterval(int), that can be used inside
 * one process or across processes. A service extends LocationHelperStub and implements
 * setUpdateInterval. A client passes the IBinder it received to asInterface, which returns the
 * stub itself when it is local and otherwise wraps the binder in LocationHelperProxy. The proxy
 * writes the descriptor token and the int into a Parcel and sends transaction code 1. onTransact
 * checks the token, reads the int back in the same order and calls the implementation, so both
 * sides must agree on the descriptor and on code 1.
 */
package com.lorrera.master20;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationHelperService extends IInterface {
    abstract class LocationHelperStub extends Binder implements
            ILocationHelperService {
        public LocationHelperStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it within the same process, so in-process callers skip marshalling.
            this.attachInterface(this, "com.lorrera.master20.ILocationHelperServiceAIDL");
        }

        public static ILocationHelperService asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a proxy around nothing.
            if (obj == null)
                return null;
            IInterface iin = obj
                    .queryLocalInterface("com.lorrera.master20.ILocationHelperServiceAIDL");
            if (iin != null
                    && iin instanceof com.lorrera.master20.ILocationHelperService) {
                return ((ILocationHelperService) iin);
            }
            // Any binder without a matching local interface, such as one from another process, is
            // wrapped so that calls go through transact.
            return new LocationHelperProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query by writing the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.lorrera.master20.ILocationHelperServiceAIDL");
                    return true;
                case 1:
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match, so the int is read only for a matching caller.
                    data.enforceInterface("com.lorrera.master20.ILocationHelperServiceAIDL");
                    this.setUpdateInterval(data.readInt());
                    // Writing the no-exception marker lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
            }
            // Codes other than 1 fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class LocationHelperProxy implements ILocationHelperService {
            private IBinder remote;

            LocationHelperProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void setUpdateInterval(int updateInterval) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrera.master20.ILocationHelperServiceAIDL");
                    data.writeInt(updateInterval);
                    // Flag 0 makes a blocking two-way call that waits for the reply parcel.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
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

    void setUpdateInterval(int updateInterval) throws RemoteException;
}
