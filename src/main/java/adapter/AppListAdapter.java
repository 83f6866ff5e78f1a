/*
 * Binds a list of AppInfo to RecyclerView rows, each inflated from item_app with an icon, name,
 * country and remove view, and passes taps on a row and on its remove view to the listener given
 * at construction. The adapter holds the caller's list by reference. updateList swaps in a new
 * list and redraws every row, so the caller owns the list and must tell the adapter after changing
 * it. The two static comparators order apps by name or by country, ignoring case, and can be
 * handed to a sort before the list is set.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obreren.app_launcher.R;

import app.launcher.model.AppInfo;

import java.util.List;

/**
 * Shows one row per app: icon, name, country and a remove control.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Receives the taps on a row.
     */
    public interface OnAppClickListener {
        void onAppClick(AppInfo app);

        void onRemoveClick(AppInfo app);
    }

    public final Context context;
    public List<AppInfo> apps;
    public final OnAppClickListener listener;

    public AppListAdapter(Context context, List<AppInfo> apps, OnAppClickListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    public void updateList(List<AppInfo> list) {
        this.apps = list;
        // notifyDataSetChanged rebinds every row because no per-item diff is computed. Without it
        // the RecyclerView would keep showing rows from the old list.
        notifyDataSetChanged();
    }

    public static int compareByAppName(AppInfo first, AppInfo second) {
        // Case is ignored, so "alpha" sorts before "Zebra". A negative result puts first ahead of
        // second.
        return first.getAppName().compareToIgnoreCase(second.getAppName());
    }

    public static int compareByCountryName(AppInfo first, AppInfo second) {
        return first.getCountry().compareToIgnoreCase(second.getCountry());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The lambdas below capture this row's app rather than its position. A tap therefore
        // reports the app bound here, and a reused holder gets new listeners when it is rebound.
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
        holder.country.setText(app.getCountry());
        holder.itemView.setOnClickListener(view -> listener.onAppClick(app));
        holder.remove.setOnClickListener(view -> listener.onRemoveClick(app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView country;
        public final View remove;

        /**
         * The child views are looked up once per inflated row, and every later bind reuses them.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            country = itemView.findViewById(R.id.app_country);
            remove = itemView.findViewById(R.id.remove_button);
        }
    }
}
