/*
 * Defines a Binder interface with a single call, onReceiveResult(int, Bundle), together with both
 * of its sides. Stub runs on the receiving side, checks and unpacks incoming transactions and
 * calls onReceiveResult locally. Proxy runs on the sending side, packs the code and an optional
 * Bundle into a Parcel and sends it one-way. asInterface chooses between them, and a process-wide
 * default implementation, registered at most once, is used when a proxied transaction is not
 * delivered.
 */
package support.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onReceiveResult(int i, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface, so both sides
         * must use the identical string.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        static final int TRANSACTION_receive = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static boolean setDefaultImpl(IResultReceiver iResultReceiver) {
            // Accepts only the first non-null value; any later call, or a null argument, returns
            // false and leaves the stored default unchanged.
            if (Proxy.sDefaultImpl != null || iResultReceiver == null) {
                return false;
            }
            Proxy.sDefaultImpl = iResultReceiver;
            return true;
        }

        public static IResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local IResultReceiver is returned directly so in-process calls skip parceling; any
            // other binder is wrapped in a new Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver))
                    ? new Proxy(iBinder)
                    : (IResultReceiver) queryLocalInterface;
        }

        public static IResultReceiver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != TRANSACTION_receive) {
                if (i != INTERFACE_TRANSACTION) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                // INTERFACE_TRANSACTION asks which interface this binder implements; the reply is
                // the descriptor.
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // Reads in the order Proxy writes: the result code, then a flag, then a Bundle only
            // when the flag is non-zero, so a null Bundle arrives as null.
            onReceiveResult(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
            return true;
        }

        private static class Proxy implements IResultReceiver {
            /**
             * Shared by every Proxy; set only through Stub.setDefaultImpl.
             */
            public static IResultReceiver sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onReceiveResult(int i, Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // One-way call; falls back to the default implementation if the transaction fails
                    if (this.mRemote.transact(Stub.TRANSACTION_receive, obtain, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onReceiveResult(i, bundle);
                } finally {
                    // The Parcel goes back to the pool on every path, including when transact
                    // throws.
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation: it has no binder and drops every result.
     */
    class DefaultImpl implements IResultReceiver {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // support.result.IResultReceiver
        public void onReceiveResult(int i, Bundle bundle) throws RemoteException {
        }
    }
}
