package app.launcher.db;

import app.launcher.model.AppCountry;

import java.util.List;

/**
 * The queries on the app_country table.
 */
public interface AppCountryDao {
    void insertAll(AppCountry... appCountries);

    void insertList(List<AppCountry> appCountries);

    AppCountry findByPackageName(String packageName);
}
