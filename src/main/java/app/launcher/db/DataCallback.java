/*
 * Passes fetched data and a label naming its kind to a listener.
 */
package app.launcher.db;

public interface DataCallback {
    void onDataReceived(Object data , String message);
}
