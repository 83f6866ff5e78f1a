/*
 * Carries a result callback across a Binder boundary. Writing it to a parcel creates a local stub
 * on first use and writes that stub's binder. Reading it back wraps the binder as a proxy in
 * callback. A call to onResult on that proxy arrives at the stub in the writing process, which
 * passes the result on to dispatchResult for a subclass to handle.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableCallback implements Parcelable {

    public IResultCallback callback;
    // Always null, so results are dispatched directly on the calling thread.
    public final Handler handler = null;

    // Receives a result; does nothing by default.
    public void dispatchResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        // Only a binder is written, with no file descriptors, so there are no special contents to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Holding the lock means concurrent writes create just one stub, and each parcel gets the
        // same binder.
        synchronized (this) {
            if (callback == null) {
                callback = new CallbackStub();
            }
            dest.writeStrongBinder(callback.asBinder());
        }
    }

    public static final Creator<ParcelableCallback> CREATOR = new Creator<ParcelableCallback>() {
        @Override
        public ParcelableCallback createFromParcel(Parcel source) {
            return new ParcelableCallback(source);
        }

        @Override
        public ParcelableCallback[] newArray(int size) {
            return new ParcelableCallback[size];
        }
    };

    public ParcelableCallback(Parcel dest) {
        // On the reading side callback is a proxy and not a stub, so results flow back to the
        // writer.
        callback = IResultCallback.Stub.asInterface(dest.readStrongBinder());
    }

    public class CallbackStub extends IResultCallback.Stub {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                // Because handler is null, this branch always runs, on the thread that delivered
                // the Binder call.
                dispatchResult(resultCode, resultData);
            }
        }
    }

    /**
     * Only used when a handler is set, to move dispatch onto that handler's thread.
     */
    public class ResultRunnable implements Runnable {

        public final int resultCode;
        public final Bundle resultData;

        public ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            dispatchResult(resultCode, resultData);
        }
    }
}
