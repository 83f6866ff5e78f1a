/*
 * Handles one app of an upload queue. When the activity's shouldUpload accepts the app, method a
 * puts its package name and app name under children "a" and "b" of the given data, and returns the
 * node at that data's path. Once committed, method b may store the returned values locally,
 * removes the app from the shared pending list and starts the next upload, or a country fetch when
 * the list is empty. The list is changed in place, so the activity sees each removal.
 */
package app.launcher;

import com.obreren.app_launcher.MainActivity;

import app.launcher.model.AppCountry;
import app.launcher.model.AppInfo;
import app.launcher.network.CountryFetcher;

import g.b.b.k.b;
import g.b.b.k.k_2;
import g.b.b.k.p;
import g.b.b.k.q;
import g.b.b.k.v.d0;
import g.b.b.k.v.l_2;
import g.b.b.k.v.s0;
import g.b.b.k.v.z0.m_2;
import g.b.b.k.x.n_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSyncCallback implements p {
    public final MainActivity activity;
    public final AppInfo appInfo;
    /**
     * Shared with the activity; each callback removes its own app and passes the rest, head first,
     * to the next upload.
     */
    public final List pendingApps;

    public AppSyncCallback(MainActivity mainActivity, AppInfo appInfo, List list) {
        super();
        this.activity = mainActivity;
        this.appInfo = appInfo;
        this.pendingApps = list;
    }

    @Override
    public q a(k_2 mutableData) {
        if (activity.shouldUpload(appInfo)) {
            // store the package name under child "a"
            m_2.a("a");
            d0 node = mutableData.a_5;
            l_2 child = mutableData.b.l(new l_2("a"));
            Object value = node.a.a0(child).getValue();
            new s0(child).e(value);
            String packageName = appInfo.getPackageName();
            new s0(child).e(packageName);
            Object converted = g.b.b.k.v.z0.n.a.a(packageName);
            m_2.c(converted);
            n_2 newNode = g.b.a.b.e.o.q.a(converted);
            node.a = node.a.X(child, newNode);

            // store the app name under child "b"
            m_2.a("b");
            d0 node1 = mutableData.a_5;
            l_2 child1 = mutableData.b.l(new l_2("b"));
            Object value1 = node1.a.a0(child1).getValue();
            new s0(child1).e(value1);
            String appName = appInfo.getAppName();
            new s0(child1).e(appName);
            Object converted1 = g.b.b.k.v.z0.n.a.a(appName);
            m_2.c(converted1);
            n_2 newNode1 = g.b.a.b.e.o.q.a(converted1);
            node1.a = node1.a.X(child1, newNode1);
        }

        // Runs whether or not the values were put, so a skipped app still returns its node with
        // true as the first argument.
        d0 node = mutableData.a_5;
        l_2 path = mutableData.b;
        n_2 newNode = node.a.a0(path);
        return new q(true, newNode, null);
    }

    @Override
    public void b(b databaseError, boolean committed, g.b.b.k.a currentData) {
        // When not committed nothing below runs: the app stays in the list and neither a next
        // upload nor a fetch starts.
        if (committed) {
            try {
                if (currentData != null) {
                    // The unchecked cast expects a map of strings; any other shape throws into the
                    // catch below, and the queue still moves on.
                    Map<String, String> data = new HashMap<>((Map<String, String>) currentData.a_5.c.getValue());
                    // Only an app already stored locally is rewritten; a key missing from the map
                    // passes null into the row.
                    if (MainActivity.appCountryDao.findByPackageName(appInfo.getPackageName()) != null) {
                        MainActivity.appCountryDao.insertAll(new AppCountry(data.get("b"), data.get("countryName"), data.get("a")));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The app is removed before the size check, so with one app left the size is 0 and the
            // queue ends in a country fetch.
            pendingApps.remove(appInfo);
            if (pendingApps.size() > 0) {
                activity.uploadApp(pendingApps, (AppInfo) pendingApps.get(0));
            } else {
                new CountryFetcher().fetch(activity, activity);
            }
        }
    }
}
