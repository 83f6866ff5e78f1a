/*
 * Shows a bottom sheet with a navigation menu and a close icon. setupDialog inflates the layout
 * and takes the host MainActivity when none was passed in. It wires the menu items either to
 * re-sort that activity's app list adapter in place or to open a store page, and it closes the
 * sheet after any selection. It also registers a callback on the sheet's BottomSheetBehavior. That
 * callback dismisses the dialog once the sheet is hidden and shows the close icon only while the
 * sheet is more than half open.
 */
package app.sheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import adapter.AppListAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.obreren.app_launcher.MainActivity;
import com.obreren.app_launcher.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;

public class MenuBottomSheetFragment extends BottomSheetDialogFragment {

    public MainActivity mainActivity;
    public ImageView closeImageView;

    /**
     * Used when the fragment manager restores the sheet, e.g. after rotation; setupDialog then
     * takes the host activity.
     */
    public MenuBottomSheetFragment() {
    }

    public MenuBottomSheetFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // This covers the no-argument constructor path. If the host is not a MainActivity,
        // mainActivity stays null and the sort items do nothing.
        if (mainActivity == null && getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        View contentView = View.inflate(getContext(), R.layout.bottom_navigation_drawer, null);
        dialog.setContentView(contentView);
        final NavigationView navigationView = contentView.findViewById(R.id.navigation_view);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sort_by_app_name:
                        if (mainActivity != null) {
                            AppListAdapter adapter = mainActivity.appListHolder.adapter;
                            // Sort the list by app name and notify the adapter.
                            Collections.sort(adapter.apps, AppListAdapter::compareByAppName);
                            // The sort reorders the adapter's own list in place, so the whole data
                            // set must be redrawn.
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.sort_by_country_name:
                        if (mainActivity != null) {
                            AppListAdapter adapter = mainActivity.appListHolder.adapter;
                            // Sort the list by country name and notify the adapter.
                            Collections.sort(adapter.apps, AppListAdapter::compareByCountryName);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rateus:
                        rateus();
                        break;
                }
                // This runs for every item, including ids that no case matches, so any tap closes
                // the sheet.
                dismiss();
                // Returning false tells NavigationView not to show the tapped item as selected.
                return false;
            }
        });

        closeImageView = contentView.findViewById(R.id.close_image_view);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The parent of contentView is the sheet container that setContentView placed it in, and
        // its layout params hold the behavior, so this step must come after setContentView.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * This is created when the fragment is built and only registered in setupDialog.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // The slide offset runs from -1 when hidden, through 0 when collapsed, to 1 when
            // expanded. For example, 0.6 shows the icon and 0.3 hides it.
            if (slideOffset > 0.5) {
                closeImageView.setVisibility(View.VISIBLE);
            } else {
                closeImageView.setVisibility(View.GONE);
            }
        }
    };

    private void rateus() {
        try {
            // The market scheme needs an installed store app. Without one, startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app_launcher")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app_launcher")));
        }
    }
}
