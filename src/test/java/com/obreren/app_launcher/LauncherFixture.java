package com.obreren.app_launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.model.HomeFragment;
import app.launcher.network.ApiClient;

import g.b.b.k.a;
import g.b.b.k.b;
import g.b.b.k.h_2;
import g.b.b.k.k_2;
import g.b.b.k.p;
import g.b.b.k.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import store.LauncherStoreServer;

/**
 * The host's part for tests and the start: the phone's installed apps, the country service and
 * the realtime database as they stand before the app runs.
 */
public class LauncherFixture {
    public final LauncherStoreServer server = new LauncherStoreServer();

    public LauncherFixture() {
        // Statics outlive one test's application; each test starts from a new database and list.
        DBAppIdentifier.instance = null;
        // These statics survive from test to test, so a stale list or a pending removal would leak
        // into the next test.
        HomeFragment.appList.clear();
        HomeFragment.pendingRemoval = false;
        ApiClient.retrofit = null;
        // retrofit is cleared together with the URL so that no client built for an earlier test's
        // service is reused.
        ApiClient.serviceUrl = server.start();
    }

    /** Installs an app with a launcher activity into Robolectric's package manager. */
    public static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        // Without this resolve info, getLaunchIntentForPackage returns null and loadApps skips the
        // app.
        resolveTo(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), packageInfo.applicationInfo);
    }

    /** Lets the app's activity ".Main" take the intent. */
    public static void resolveTo(Intent intent, ApplicationInfo app) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = app.packageName;
        resolveInfo.activityInfo.name = app.packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
    }

    /** Sends country rows to the service, as its own clients would. */
    public void postCountries(String json) throws Exception {
        // serviceUrl must end in "/" because "countries" is appended to it directly.
        Request request = new Request.Builder().url(ApiClient.serviceUrl + "countries")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError("post failed: " + response.code());
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Background work such as HTTP calls posts to the looper between idles. The 10 ms sleep
        // lets it arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition met on the last pass
            // still succeeds.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** The value stored at a path of the realtime database, read through a transaction that keeps it. */
    public static Object databaseValue(h_2 reference) {
        AtomicReference<Object> value = new AtomicReference<>();
        // Returns the node it found, so reading leaves the stored value as it was.
        reference.runTransaction(new p() {
            @Override
            public q a(k_2 mutableData) {
                value.set(mutableData.a_5.a.getValue());
                return new q(true, mutableData.a_5.a, null);
            }

            @Override
            public void b(b error, boolean committed, a currentData) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Null if nothing is stored at the path.
        return value.get();
    }

    /** Each row of the home list on screen, as "name|country". */
    public static List<String> rowsOnScreen(MainActivity activity) {
        // Only rows that are laid out count, so a long list gives just the rows that fit on
        // screen.
        RecyclerView list = activity.findViewById(R.id.apk_list);
        // Lays the list out at its size on screen, as the next frame would.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.app_name)).getText() + "|" + ((TextView) row.findViewById(R.id.app_country)).getText());
        }
        return rows;
    }

    public void close() {
        server.stop();
    }
}
