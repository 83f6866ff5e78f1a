/*
 * Shows the installed apps in a pull-to-refresh list and reacts to taps on it. The list sits in a
 * static field, which is asked for from the activity through loadApps when it is empty. A pull
 * starts a country fetch, and the result comes back through onDataReceived and is merged into the
 * apps by package name. A tap opens a details dialog. A remove tap opens the system uninstall
 * screen and keeps the app in static fields until onResume takes it out of the list.
 */
package app.launcher.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obreren.app_launcher.MainActivity;
import com.obreren.app_launcher.R;

import adapter.AppListAdapter;

import app.launcher.db.DataCallback;
import app.launcher.network.CountryFetcher;

import g.b.a.b.e.o.q;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements AppListAdapter.OnAppClickListener, DataCallback {
    public View rootView;
    public RecyclerView appListView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static, so it outlives each fragment instance; the adapter is given this same list object.
     */
    public static List<AppInfo> appList = new ArrayList<>();

    public AppListAdapter adapter;
    /**
     * Set in onRemoveClick and read and cleared in onResume, after the uninstall screen returns.
     */
    public static boolean pendingRemoval = false;
    public static AppInfo selectedApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated once and kept, so later calls return it without setting up
        // listeners or the adapter again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            q.r0(rootView, getActivity());
            swipeRefresh = rootView.findViewById(R.id.swiperefresh);
            swipeRefresh.setColorSchemeResources(R.color.colorAccent);

            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            new CountryFetcher().fetch(getActivity(), HomeFragment.this);
                            // The spinner stops right after the fetch call, not when data arrives
                            // in onDataReceived.
                            swipeRefresh.setRefreshing(false);
                        }
                    }
            );

            appListView = rootView.findViewById(R.id.apk_list);

            // Only an empty list asks the activity to load apps, so a new view reuses the apps
            // already held.
            if (appList.size() == 0) {
                ((MainActivity) getActivity()).loadApps();
            }

            adapter = new AppListAdapter(getContext(), appList, this);

            appListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            appListView.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onAppClick(AppInfo app) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_app_details, null);
        ((TextView) dialogView.findViewById(R.id.dialog_app_name)).setText(app.getAppName());
        ((TextView) dialogView.findViewById(R.id.dialog_package_name)).setText(app.getPackageName());
        ((TextView) dialogView.findViewById(R.id.dialog_country)).setText(app.getCountry());
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setPositiveButton(R.string.usage_settings, this::openUsageSettings)
                .setNegativeButton(R.string.close, HomeFragment::onDialogDismiss)
                .create();
        // The custom close view and the negative button both only dismiss the dialog.
        dialogView.findViewById(R.id.dialog_close).setOnClickListener(view -> dismissDialog(alertDialog, view));
        alertDialog.show();
    }

    // The removal is applied on resume, once the system's uninstall screen has closed.
    @Override
    public void onRemoveClick(AppInfo app) {
        selectedApp = app;
        pendingRemoval = true;
        // The package: URI names the app that ACTION_DELETE offers to uninstall.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingRemoval) {
            if (adapter != null) {
                // The list and the activity are updated only when an adapter exists; the flag is
                // cleared either way.
                appList.remove(selectedApp);
                ((MainActivity) getActivity()).removeApp(selectedApp);
                adapter.updateList(appList);
            }

            pendingRemoval = false;
        }

    }

    @Override
    public void onDataReceived(Object data, String type) {
        try {
            // Only the label "FRAG" is handled, in any case; any exception inside, such as from a
            // row with no packageName, is printed and ends the merge.
            if (type.equalsIgnoreCase("FRAG")) {
                List<AppCountry> appCountries = (List<AppCountry>) data;
                // Each fetched row is compared with every app, so 50 rows and 200 apps make 10,000
                // comparisons.
                for (AppCountry country : appCountries) {
                    for (AppInfo appInfo : appList) {
                        if (country.packageName.equalsIgnoreCase(appInfo.getPackageName())) {
                            // A null country leaves the app as it is, and a name equal ignoring
                            // case is not set again.
                            if (country.countryName != null && !country.countryName.equalsIgnoreCase(appInfo.getCountry())) {
                                appInfo.setCountry(country.countryName);
                            }
                        }
                    }
                }
                updateApps(appList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateApps(List<AppInfo> apps) {
        // The copy is needed because apps may be appList itself, as in onDataReceived: clearing
        // first would otherwise empty the source before addAll.
        List<AppInfo> copyList = new ArrayList<>(apps);
        appList.clear();
        appList.addAll(copyList);
        // Before onCreateView has made an adapter, one is created here over the same list.
        if (adapter == null) {
            adapter = new AppListAdapter(getContext(), appList, this);
        } else {
            adapter.updateList(appList);
        }
    }

    public static void onDialogDismiss(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    public void openUsageSettings(DialogInterface dialog, int id) {
        Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the usage access settings screen in a task of its own.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(settingsIntent, 0);
    }

    public static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

}
