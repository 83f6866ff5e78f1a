package app.launcher.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obreren.app_launcher.application.MyApplication;
import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.db.DataCallback;
import app.launcher.model.AppCountry;

import java.util.List;

import retrofit2.Response;

/**
 * Fetches every app's country from the service, caches the rows in app_country, and hands them
 * to the callback as "FRAG" data on the main thread.
 */
public class CountryFetcher {
    public static final String TAG = CountryFetcher.class.getName();

    public void fetch(Context context, final DataCallback callback) {
        // Only the application context is kept, so the background task holds no Activity.
        final Context appContext = context.getApplicationContext();
        // The call blocks, so it runs on the application's background executor.
        MyApplication.executor.execute(() -> {
            try {
                // execute() blocks until the response arrives.
                Response<List<AppCountry>> response = ApiClient.getRetrofit().create(DataStore.class).getCountries().execute();
                final List<AppCountry> rows = response.body();
                // On an HTTP error or an empty body, nothing is stored and the callback is never
                // called.
                if (!response.isSuccessful() || rows == null) {
                    Log.e(TAG, "Country fetch failed with HTTP " + response.code());
                    return;
                }
                // Rows are stored before delivery. If storing throws, the catch below skips the
                // callback.
                DBAppIdentifier.getInstance(appContext).appIdentifierDao().insertList(rows);
                // Posted to the main looper so the callback can touch views.
                new Handler(Looper.getMainLooper()).post(() -> callback.onDataReceived(rows, "FRAG"));
            } catch (Exception e) {
                Log.e(TAG, "Country fetch failed", e);
            }
        });
    }
}
