/*
 * Starts MainActivity under Robolectric with apps installed in the package manager, rows in the
 * country cache and data on the country server. It then checks the screen, the realtime database
 * and the cache. Together the tests cover the home list, the upload chain that skips apps whose
 * country is already stored, and an upload whose transaction finds an existing node in the
 * realtime database.
 */
package com.obreren.app_launcher;

import static com.obreren.app_launcher.LauncherFixture.databaseValue;
import static com.obreren.app_launcher.LauncherFixture.idleUntil;
import static com.obreren.app_launcher.LauncherFixture.installApp;
import static com.obreren.app_launcher.LauncherFixture.rowsOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.db.AppCountryDao;
import app.launcher.model.AppCountry;

import g.b.b.k.h_2;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    LauncherFixture fixture;
    AppCountryDao dao;

    @Before
    public void setUp() {
        // The fixture resets the statics and starts the server before the DAO is opened, so the
        // DAO belongs to the new database.
        fixture = new LauncherFixture();
        dao = DBAppIdentifier.getInstance(RuntimeEnvironment.getApplication()).appIdentifierDao();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void homeListShowsLaunchableAppsWithStoredCountries() {
        installApp("com.example.maps", "Maps");
        dao.insertAll(new AppCountry("Maps", "Norway", "com.example.maps"));
        // setup runs the activity through create, start and resume, and the row is expected on
        // screen right after that.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(rowsOnScreen(activity).contains("Maps|Norway"));
        assertTrue(activity.apps.stream().anyMatch(app -> app.getPackageName().equals("com.example.maps")));
    }

    @Test
    public void syncChainUploadsAppsWithoutCountryThenFetchesCountries() throws Exception {
        installApp("com.example.notes", "Notes");
        installApp("com.example.clock", "Clock");
        dao.insertAll(new AppCountry("Clock", "Japan", "com.example.clock"));
        fixture.postCountries("[{\"packageName\":\"com.example.notes\",\"appName\":\"Notes\",\"countryName\":\"Chile\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Waiting until Notes shows Chile means the fetched countries reached the list. The checks
        // below then read the state the chain left behind.
        idleUntil(() -> rowsOnScreen(activity).contains("Notes|Chile"));
        Map<?, ?> notes = (Map<?, ?>) databaseValue(h_2.getReference("apps").child("com_example_notes"));
        // The uploaded node stores the package name under key a and the label under key b.
        assertEquals("com.example.notes", notes.get("a"));
        assertEquals("Notes", notes.get("b"));
        // An app whose country is stored is not uploaded.
        assertNull(databaseValue(h_2.getReference("apps").child("com_example_clock")));
        assertEquals("Chile", dao.findByPackageName("com.example.notes").countryName);
        // Clock's country can only come from the cache, because the server holds no row for it.
        assertTrue(rowsOnScreen(activity).contains("Clock|Japan"));
    }

    @Test
    public void committedUploadRewritesAnExistingRowFromTheDatabase() throws Exception {
        installApp("com.example.radio", "Radio");
        // A cached row with a null country makes shouldUpload true, so Radio joins the upload
        // chain.
        dao.insertAll(new AppCountry("Radio", null, "com.example.radio"));
        // The realtime database already holds a country for this app.
        h_2 radio = h_2.getReference("apps").child("com_example_radio");
        // Writes Peru at apps/com_example_radio/countryName before the activity starts.
        radio.child("countryName").runTransaction(new g.b.b.k.p() {
            @Override
            public g.b.b.k.q a(g.b.b.k.k_2 mutableData) {
                return new g.b.b.k.q(true, g.b.a.b.e.o.q.a("Peru"), null);
            }

            @Override
            public void b(g.b.b.k.b error, boolean committed, g.b.b.k.a currentData) {
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup();

        // The cache must end up holding Peru from the existing node while keeping the app name
        // Radio.
        idleUntil(() -> "Peru".equals(dao.findByPackageName("com.example.radio").countryName));
        assertEquals("Radio", dao.findByPackageName("com.example.radio").appName);
    }
}
