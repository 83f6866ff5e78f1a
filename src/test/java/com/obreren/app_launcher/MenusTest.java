/*
 * Drives the home screen's menus and rows end to end. Each test starts with Zebra and Alpha
 * installed and countries for them and for the launcher itself on the server, and waits until the
 * fetched countries are on screen. The bottom sheet sorts by country or by name, opens the store
 * page, and goes away after a choice, by its close view, or by being hidden. The drawer opens the
 * sheet or finishes the activity. A row tap shows a details dialog, the remove view starts the
 * system uninstall flow, and a pull on the list fetches the countries again.
 */
package com.obreren.app_launcher;

import static com.obreren.app_launcher.LauncherFixture.idleUntil;
import static com.obreren.app_launcher.LauncherFixture.installApp;
import static com.obreren.app_launcher.LauncherFixture.rowsOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import app.launcher.model.AppInfo;
import app.launcher.model.HomeFragment;
import app.sheet.MenuBottomSheetFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    LauncherFixture fixture;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        fixture = new LauncherFixture();
        installApp("com.example.zebra", "Zebra");
        installApp("com.example.alpha", "Alpha");
        fixture.postCountries("[{\"packageName\":\"com.example.zebra\",\"countryName\":\"Austria\"},"
                + "{\"packageName\":\"com.example.alpha\",\"countryName\":\"Zambia\"},"
                + "{\"packageName\":\"com.obreren.app_launcher\",\"countryName\":\"Norway\"}]");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Wait for the sync chain and the country fetch to finish.
        idleUntil(() -> rowsOnScreen(activity).contains("Alpha|Zambia"));
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    MenuBottomSheetFragment openSheet() {
        // clickMenuItem reaches onOptionsItemSelected with the open_menu item. Idling lets the
        // fragment transaction commit before the sheet is looked up by its tag.
        shadowOf(activity).clickMenuItem(R.id.open_menu);
        shadowOf(Looper.getMainLooper()).idle();
        return (MenuBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag(MenuBottomSheetFragment.class.getName());
    }

    static void select(NavigationView view, int id) {
        // performIdentifierAction fires the item's selection listener the way a tap on that entry
        // would.
        view.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the frames in which the drawer slides, as drawing the screen would.
    static void settle(DrawerLayout drawer) {
        // Forty steps of 25 ms give the drawer one second of animation time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    View row(String name) {
        RecyclerView list = activity.findViewById(R.id.apk_list);
        // Laying the list out first makes its children match the current data before they are
        // searched.
        rowsOnScreen(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void bottomSheetSortsRatesAndCloses() {
        MenuBottomSheetFragment sheet = openSheet();
        select(sheet.getDialog().findViewById(R.id.navigation_view), R.id.sort_by_country_name);
        // Sorted by country, ignoring case: Austria, Norway, Zambia.
        assertEquals(Arrays.asList("Zebra|Austria", "App Launcher|Norway", "Alpha|Zambia"), rowsOnScreen(activity));
        assertFalse(sheet.isAdded());

        sheet = openSheet();
        select(sheet.getDialog().findViewById(R.id.navigation_view), R.id.sort_by_app_name);
        // Sorted by name: Alpha, App Launcher, Zebra. Alpha comes first because "l" precedes "p".
        assertEquals(Arrays.asList("Alpha|Zambia", "App Launcher|Norway", "Zebra|Austria"), rowsOnScreen(activity));

        // No app takes the market link here, so the web link opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws for an intent nothing resolves, so only
        // the registered browser can take the rate link.
        ApplicationInfo browser = new ApplicationInfo();
        browser.packageName = "com.example.browser";
        LauncherFixture.resolveTo(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app_launcher")), browser);
        sheet = openSheet();
        select(sheet.getDialog().findViewById(R.id.navigation_view), R.id.rateus);
        // The started intent carries the web link with the https scheme.
        assertEquals("https", shadowOf(activity.getApplication()).getNextStartedActivity().getData().getScheme());

        sheet = openSheet();
        sheet.getDialog().findViewById(R.id.close_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());

        sheet = openSheet();
        View bottomSheet = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Hiding the sheet through its behavior, as a swipe down would, must also remove the
        // fragment.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void sheetShownOnRotationIsRestoredAndStillSorts() {
        // The sheet is left open across the recreation, so the fragment manager restores it into
        // the new activity.
        openSheet();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the controller holds the new activity, and the old reference points at
        // the destroyed one.
        activity = controller.get();
        MenuBottomSheetFragment sheet = (MenuBottomSheetFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MenuBottomSheetFragment.class.getName());
        select(sheet.getDialog().findViewById(R.id.navigation_view), R.id.sort_by_country_name);
        // The restored sheet still sorts the new activity's list, in the same country order as
        // before.
        assertEquals(Arrays.asList("Zebra|Austria", "App Launcher|Norway", "Alpha|Zambia"), rowsOnScreen(activity));
    }

    @Test
    public void drawerOpensTheMenuOrClosesTheApp() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.drawer_navigation_view);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // The toolbar's navigation control.
                toolbar.getChildAt(i).performClick();
            }
        }
        // The toggle starts a slide, so the frames are run before checking that the drawer is
        // open.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Choosing the menu entry shows the sheet and closes the drawer, and the close needs its
        // frames run again.
        select(navigation, R.id.nav_menu);
        settle(drawer);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MenuBottomSheetFragment.class.getName()).isAdded());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        select(navigation, R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedRowShowsTheAppDetails() {
        // A row tap opens an AlertDialog with the app's name, package and country.
        row("Alpha").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alpha", ((TextView) dialog.findViewById(R.id.dialog_app_name)).getText().toString());
        assertEquals("com.example.alpha", ((TextView) dialog.findViewById(R.id.dialog_package_name)).getText().toString());
        assertEquals("Zambia", ((TextView) dialog.findViewById(R.id.dialog_country)).getText().toString());

        // The positive button opens the usage access settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The dialog's own close view dismisses it, and so does the negative button below.
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());

        row("Alpha").performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void removeAsksTheSystemThenDropsTheAppOnResume() {
        // The remove view asks the system to uninstall through an ACTION_DELETE intent with a
        // package: URI.
        row("Zebra").findViewById(R.id.remove_button).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.zebra", delete.getDataString());

        // Pausing and resuming replays the return from the uninstall screen. After that, Zebra
        // must be gone both from the screen and from activity.apps.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rowsOnScreen(activity).contains("Zebra|Austria"));
        assertTrue(activity.apps.stream().map(AppInfo::getPackageName).noneMatch("com.example.zebra"::equals));
    }

    @Test
    public void pullingTheListFetchesTheCountriesAgain() throws Exception {
        // The server's country for Zebra now reads Brazil, so seeing Brazil on screen proves the
        // refresh fetched again.
        fixture.postCountries("[{\"packageName\":\"com.example.zebra\",\"countryName\":\"Brazil\"}]");
        HomeFragment home = activity.appListHolder;
        // The listener that a pull-down gesture on the list calls.
        home.swipeRefresh.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private mListener field, which is read here
        // by reflection so it can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();

        idleUntil(() -> rowsOnScreen(activity).contains("Zebra|Brazil"));
        // The refresh spinner must be off once the refreshed countries are shown.
        assertFalse(home.swipeRefresh.isRefreshing());
    }
}
