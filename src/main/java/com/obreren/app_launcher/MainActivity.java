/*
 * Hosts the home screen: a toolbar with a menu action, a navigation drawer, and a fragment
 * container that holds HomeFragment. onCreate wires the drawer, opens the Room database and the
 * realtime database reference "apps" into MyApplication's static fields, and publishes the DAO
 * statically. loadApps builds the list of launchable apps, fills in countries from the DAO, shows
 * the list, then starts the upload. uploadApp runs a transaction on the app's node with an
 * AppSyncCallback that is given the activity, the app and the pending list. Data delivered to the
 * activity through DataCallback is passed straight on to HomeFragment.
 */
package com.obreren.app_launcher;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.obreren.app_launcher.application.MyApplication;
import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.AppSyncCallback;
import app.launcher.NavigationListener;
import app.launcher.db.AppCountryDao;
import app.launcher.db.DataCallback;
import app.launcher.model.AppCountry;
import app.launcher.model.AppInfo;
import app.launcher.model.HomeFragment;
import app.sheet.MenuBottomSheetFragment;

import g.b.b.k.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the list of installed apps, a drawer and a bottom-sheet menu. Each app is
 * uploaded to the realtime database in turn, then the countries are fetched.
 */
public class MainActivity extends AppCompatActivity implements DataCallback {
    /**
     * Static, so it is shared by all activity instances and replaced by each onCreate.
     */
    public static AppCountryDao appCountryDao;

    public HomeFragment appListHolder;
    public DrawerLayout drawerLayout;
    public List<AppInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // syncState matches the toolbar's drawer icon to the drawer's current state, and adding
        // the toggle as a listener makes the icon follow later slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.drawer_navigation_view)).setNavigationItemSelectedListener(new NavigationListener(this));

        MyApplication.identifierDatabase = DBAppIdentifier.getInstance(this);
        appCountryDao = MyApplication.identifierDatabase.appIdentifierDao();
        MyApplication.appsReference = h_2.getReference("apps");

        // After a recreation the fragment manager restores the HomeFragment itself, so a new one
        // is only made on a first start. Replacing it unconditionally would throw away the
        // restored instance.
        appListHolder = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (appListHolder == null) {
            appListHolder = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, appListHolder).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.open_menu) {
            openMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openMenu() {
        // The class name serves as the tag, which is how findFragmentByTag finds the sheet again.
        new MenuBottomSheetFragment(this).show(getSupportFragmentManager(), MenuBottomSheetFragment.class.getName());
    }

    public void handleNavigationItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_menu:
                openMenu();
                break;
            case R.id.nav_exit:
                finish();
                break;
        }
        // The drawer closes after any item, including ids the switch does not handle.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    // Lists the launchable apps with their stored countries, then starts uploading them.
    public void loadApps() {
        PackageManager packageManager = getPackageManager();
        apps.clear();
        // Flag 0 asks for no extra metadata. Apps without a launch intent are skipped, so only
        // apps that can be started are listed.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(info.packageName);
            if (launchIntent == null) {
                continue;
            }
            AppInfo app = new AppInfo(info.packageName, info.sourceDir, launchIntent,
                    info.loadLabel(packageManager).toString(), info.loadIcon(packageManager));
            // One DAO lookup per app. With no row, or a row whose country is null, the app keeps
            // AppInfo's own default country.
            AppCountry stored = appCountryDao.findByPackageName(info.packageName);
            if (stored != null) {
                app.setCountry(stored.countryName);
            }
            apps.add(app);
        }
        appListHolder.updateApps(apps);
        if (!apps.isEmpty()) {
            // The chain gets a copy, so changes it makes to its pending list do not touch the list
            // on screen. It only starts when at least one app was found.
            uploadApp(new ArrayList<>(apps), apps.get(0));
        }
    }

    public void removeApp(AppInfo app) {
        apps.remove(app);
    }

    // An app is uploaded while no country is stored for it.
    public boolean shouldUpload(AppInfo app) {
        // A row with country "Peru" gives false. No row, or a row stored with a null country,
        // gives true.
        AppCountry stored = appCountryDao.findByPackageName(app.getPackageName());
        return stored == null || stored.countryName == null;
    }

    public void uploadApp(List pendingApps, AppInfo app) {
        // Database keys can't hold dots.
        MyApplication.appsReference.child(app.getPackageName().replace('.', '_'))
                .runTransaction(new AppSyncCallback(this, app, pendingApps));
    }

    @Override
    public void onDataReceived(Object data, String message) {
        appListHolder.onDataReceived(data, message);
    }
}
