package app.launcher.model;

/**
 * One row of the app_country table and of the country service's list; the extra columns are
 * stored as a, b and c.
 */
public class AppCountry {
    public String packageName;
    public String appName;
    public String countryName;
    public String extraA;
    public String extraB;
    public String extraC;

    public AppCountry() {
    }

    /**
     * Arguments come in the order appName, countryName, packageName, which differs from the field
     * order. The extra fields stay null.
     */
    public AppCountry(String appName, String countryName, String packageName) {
        this.appName = appName;
        this.countryName = countryName;
        this.packageName = packageName;
    }
}
