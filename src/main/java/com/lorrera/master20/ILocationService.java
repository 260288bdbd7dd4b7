/*
 * Defines a Binder interface with one argument-less call, startLocation, following the usual stub
 * and proxy pattern. The service side subclasses LocationServiceStub and implements startLocation.
 * Clients call asInterface on the binder they get, which returns the local stub when it is in the
 * same process or a LocationServiceProxy otherwise. The proxy sends only the descriptor token
 * under transaction code 1, and onTransact checks that token before invoking startLocation.
 */
package com.lorrera.master20;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationService extends IInterface {
    abstract class LocationServiceStub extends Binder implements
            ILocationService {
        public LocationServiceStub() {
            // Attaching under the descriptor is what lets asInterface return this object directly
            // to callers in the same process.
            this.attachInterface(this, "com.lorrera.master20.ILocationServiceAIDL");
        }

        public static ILocationService asInterface(IBinder obj) {
            // With no binder there is nothing to call, so null is returned.
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("com.lorrera.master20.ILocationServiceAIDL");
            if (iin != null && iin instanceof com.lorrera.master20.ILocationService) {
                return ((com.lorrera.master20.ILocationService) iin);
            }
            // Non-local binders get a proxy that marshals every call.
            return new LocationServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws
                RemoteException {
            switch (code) {
                // Built-in descriptor query: reply with the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.lorrera.master20.ILocationServiceAIDL");
                    return true;
                case 1:
                    // A token mismatch throws SecurityException before startLocation runs.
                    data.enforceInterface("com.lorrera.master20.ILocationServiceAIDL");
                    this.startLocation();
                    reply.writeNoException();
                    return true;
            }
            // Unhandled codes are left to Binder's default onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static class LocationServiceProxy implements ILocationService {
            private IBinder remote;

            LocationServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void startLocation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lorrera.master20.ILocationServiceAIDL");
                    // The call blocks until the service replies, because the flags are 0.
                    this.remote.transact(1, data, reply, 0);
                    // Surfaces an exception written by the service side as an exception here.
                    reply.readException();
                } finally {
                    // The finally block recycles both parcels whether or not the transaction
                    // succeeds.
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

    void startLocation() throws RemoteException;
}
