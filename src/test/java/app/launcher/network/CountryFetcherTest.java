/*
 * Runs CountryFetcher against the fixture's country server. A served row is stored in app_country
 * and handed to the callback with the message "FRAG". A fetch from a stopped server delivers
 * nothing, keeps the stored rows and writes a log line under the fetcher's tag.
 */
package app.launcher.network;

import static com.obreren.app_launcher.LauncherFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obreren.app_launcher.LauncherFixture;
import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.db.AppCountryDao;
import app.launcher.model.AppCountry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CountryFetcherTest {
    LauncherFixture fixture;
    final List<Object> received = new ArrayList<>();

    @Before
    public void setUp() {
        fixture = new LauncherFixture();
    }

    AppCountryDao dao() {
        return DBAppIdentifier.getInstance(RuntimeEnvironment.getApplication()).appIdentifierDao();
    }

    @Test
    public void fetchStoresTheRowsAndHandsThemOnAsFragData() throws Exception {
        // The row is posted to the server first so that the fetch reads it back.
        fixture.postCountries("[{\"packageName\":\"com.example.maps\",\"appName\":\"Maps\",\"countryName\":\"Norway\"}]");

        new CountryFetcher().fetch(RuntimeEnvironment.getApplication(), (data, message) -> {
            received.add(data);
            received.add(message);
        });
        // The callback is posted to the main looper, so the test idles that looper until the
        // callback has run, and only then closes the fixture.
        idleUntil(() -> !received.isEmpty());
        fixture.close();

        assertEquals("Norway", ((List<AppCountry>) received.get(0)).get(0).countryName);
        assertEquals("FRAG", received.get(1));
        assertEquals("Norway", dao().findByPackageName("com.example.maps").countryName);
    }

    @Test
    public void failedFetchChangesNothingAndLogs() throws Exception {
        dao().insertAll(new AppCountry("Maps", "Norway", "com.example.maps"));
        // Stopping the server before fetching makes the request fail, and the fetcher only logs
        // the failure.
        fixture.close();

        new CountryFetcher().fetch(RuntimeEnvironment.getApplication(), (data, message) -> received.add(data));
        // The log line is the only sign the fetch has finished, because no callback arrives on
        // failure.
        idleUntil(() -> !ShadowLog.getLogsForTag(CountryFetcher.TAG).isEmpty());

        assertTrue(received.isEmpty());
        assertEquals("Norway", dao().findByPackageName("com.example.maps").countryName);
    }
}
