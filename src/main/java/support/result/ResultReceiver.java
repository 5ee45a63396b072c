/*
 * Delivers a result code and Bundle to a callback, either in the process that created it or from
 * another process after it has been parcelled. A receiver made with the public constructor is
 * local: send posts each result to its Handler, or calls onReceiveResult directly when the Handler
 * is null. writeToParcel writes a binder stub that routes incoming results back to this local
 * instance. A receiver read from a Parcel sends through the proxy that wraps that binder.
 */
package support.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override // android.os.Parcelable.Creator
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        public ResultReceiver[] newArray(int i) {
            return new ResultReceiver[i];
        }
    };
    /**
     * True only for instances from the public constructor; instances read from a Parcel are remote
     * and have no Handler.
     */
    final boolean local;
    final Handler handler;
    IResultReceiver receiver;

    public ResultReceiver(Handler handler) {
        local = true;
        this.handler = handler;
    }

    ResultReceiver(Parcel parcel) {
        local = false;
        handler = null;
        receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    protected void onReceiveResult(int i, Bundle bundle) {
    }

    public void send(int i, Bundle bundle) {
        // Local results are posted or called in place; a remote result is dropped when no receiver
        // is set or when the call throws RemoteException.
        if (local) {
            Handler handler2 = handler;
            if (handler2 != null) {
                handler2.post(new DeliverRunnable(i, bundle));
            } else {
                onReceiveResult(i, bundle);
            }
        } else {
            IResultReceiver iResultReceiver = receiver;
            if (iResultReceiver != null) {
                try {
                    iResultReceiver.onReceiveResult(i, bundle);
                } catch (RemoteException unused) {
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The lock makes concurrent parcelling share one stub, so every parcel of this object
        // carries the same binder.
        synchronized (this) {
            // Lazily create a binder stub so the receiver can be called back across processes
            if (receiver == null) {
                receiver = new ResultReceiverStub();
            }
            parcel.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Runs when a result arrives from another process and follows the same Handler-or-direct rule
     * as the local branch of send().
     */
    class ResultReceiverStub extends IResultReceiver.Stub {
        @Override // support.result.IResultReceiver
        public void onReceiveResult(int i, Bundle bundle) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                handler.post(new DeliverRunnable(i, bundle));
            } else {
                ResultReceiver.this.onReceiveResult(i, bundle);
            }
        }
    }

    class DeliverRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        DeliverRunnable(int i, Bundle bundle) {
            resultCode = i;
            resultData = bundle;
        }

        /**
         * Runs on the Handler's thread, so onReceiveResult is called there rather than on the
         * sender's thread.
         */
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }
}
