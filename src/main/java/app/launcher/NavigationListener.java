/*
 * Forwards each item picked in the navigation view to the activity's handleNavigationItem and
 * returns false, so the view does not mark the item as selected.
 */
package app.launcher;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.obreren.app_launcher.MainActivity;

public final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        this.activity.handleNavigationItem(menuItem);
        return false;
    }
}
