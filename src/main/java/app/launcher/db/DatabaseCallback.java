/*
 * Gives Room the schema of the app_country table. createAllTables builds it together with Room's
 * master table and writes the identity hash there. dropAllTables removes app_country, and the
 * version passed in goes to the base delegate.
 */
package app.launcher.db;

import com.obreren.app_launcher.roomdb.DBAppIdentifier_Impl;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class DatabaseCallback extends RoomOpenHelper.Delegate {
    public final DBAppIdentifier_Impl database;

    public DatabaseCallback(DBAppIdentifier_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // packageName is NOT NULL and the primary key, which the DAO's INSERT OR REPLACE and its
        // lookup by package name rely on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_country` (`packageName` TEXT NOT NULL, `appName` TEXT, `countryName` TEXT, `a` TEXT, `b` TEXT, `c` TEXT, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

        // Room compares this stored hash with the schema it expects when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2b68efbd501f454d2599676ce4b42021\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_country`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    // No table is observed, so nothing is set up when the database opens.
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
    }
}
