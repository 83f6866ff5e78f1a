/*
 * Carries one app's package name, directory, display name, icon and country between the list, its
 * dialogs and the upload code; country starts unset and is filled in later through setCountry.
 */
package app.launcher.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import g.b.a.b.e.o.q;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String packageName;
    public String directory;
    public String appName;
    public String country;
    public Drawable appIcon;

    public AppInfo() {
    }

    public AppInfo(String pkg, String dir, Intent in, String appname, Drawable icon) {
        super();
        this.packageName = pkg;
        this.directory = dir;
        this.appName = appname;
        this.appIcon = icon;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getCountry() {
        // Returns the stored country only when q.z0 returns true for it, otherwise an empty
        // string.
        return q.z0(country) ? country : "";
    }

    public String getDirectory() {
        return directory;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
