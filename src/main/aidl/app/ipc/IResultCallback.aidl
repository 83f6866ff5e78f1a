package app.ipc;

import android.os.Bundle;

// Binder callback carried by ParcelableCallback: the receiving side calls onResult on the sender.
interface IResultCallback {
    void onResult(int resultCode, in Bundle resultData);
}
