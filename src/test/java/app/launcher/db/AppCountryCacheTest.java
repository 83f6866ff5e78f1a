/*
 * Exercises AppCountryDao on a fresh Room database. Rows from insertAll and insertList can be
 * found by package name, and a later row for the same package replaces the earlier one. Unknown or
 * null names give null, and an insert with a failing row leaves nothing behind.
 */
package app.launcher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.obreren.app_launcher.roomdb.DBAppIdentifier;

import app.launcher.model.AppCountry;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCountryCacheTest {
    AppCountryDao dao;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a new database for this test's
        // application instead of reusing the previous test's.
        DBAppIdentifier.instance = null;
        dao = DBAppIdentifier.getInstance(RuntimeEnvironment.getApplication()).appIdentifierDao();
    }

    @Test
    public void storesRowsAndReplacesARowForTheSamePackage() {
        dao.insertAll(new AppCountry("Maps", "Norway", "com.example.maps"));
        dao.insertList(Arrays.asList(new AppCountry("Notes", "Chile", "com.example.notes"),
                new AppCountry("Maps 2", "Peru", "com.example.maps")));

        AppCountry maps = dao.findByPackageName("com.example.maps");
        assertEquals("Maps 2", maps.appName);
        assertEquals("Peru", maps.countryName);
        assertEquals("Chile", dao.findByPackageName("com.example.notes").countryName);
        assertNull(dao.findByPackageName("com.example.unknown"));
        assertNull(dao.findByPackageName(null));
    }

    @Test
    public void aFailedRowRollsBackTheWholeInsert() {
        // The second row has a null package name. Because the first row must be absent afterwards,
        // insertAll has to act as one transaction.
        assertThrows(RuntimeException.class, () -> dao.insertAll(new AppCountry("Maps", "Norway", "com.example.maps"),
                new AppCountry("No package", "Chile", null)));

        assertNull(dao.findByPackageName("com.example.maps"));
    }
}
