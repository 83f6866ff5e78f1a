/*
 * Checks that a ParcelableCallback survives being written to and read from a Parcel. A copy read
 * back must call the sender's dispatchResult with the same arguments, and every write, whether of
 * the sender or of the copy, must carry one and the same binder. The results list records each
 * dispatchResult call in order, code first and then bundle.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableCallbackTest {
    final List<Object> results = new ArrayList<>();

    ParcelableCallback newSender() {
        // An empty parcel feeds the constructor and is returned to the pool as soon as the sender
        // exists.
        Parcel empty = Parcel.obtain();
        ParcelableCallback sender = new ParcelableCallback(empty) {
            @Override
            public void dispatchResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
                results.add(resultData);
            }
        };
        empty.recycle();
        return sender;
    }

    static Parcel written(ParcelableCallback callback) {
        Parcel parcel = Parcel.obtain();
        callback.writeToParcel(parcel, 0);
        // Rewinds to the start so the caller reads back exactly what was just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void receivedCallbackReachesTheSender() throws Exception {
        ParcelableCallback received = ParcelableCallback.CREATOR.createFromParcel(written(newSender()));
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");

        // A call through the received copy must reach the sender's dispatchResult, here with code
        // 7 and the very same Bundle instance.
        received.callback.onResult(7, bundle);

        assertEquals(7, results.get(0));
        assertSame(bundle, results.get(1));
    }

    @Test
    public void everyWriteCarriesTheSameBinder() {
        ParcelableCallback sender = newSender();
        IBinder first = written(sender).readStrongBinder();
        IBinder second = written(sender).readStrongBinder();
        ParcelableCallback received = ParcelableCallback.CREATOR.createFromParcel(written(sender));

        assertSame(first, second);
        assertSame(first, written(received).readStrongBinder());
    }
}
