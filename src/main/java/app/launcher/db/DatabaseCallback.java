package app.launcher.db;

import com.obreren.app_launcher.roomdb.DBAppIdentifier_Impl;

import f.r.h_2;

/**
 * Creates the schema for a newly created database with the given version number.
 */
public class DatabaseCallback extends h_2.a {
    public final DBAppIdentifier_Impl database;

    public DatabaseCallback(DBAppIdentifier_Impl database, int VERSION) {
        super(VERSION);
        this.database = database;
    }

    @Override
    public void a(f.t.a.b _db) {

        f.t.a.f.a frameworkSQLiteDatabase = (f.t.a.f.a) _db;

        // packageName is the primary key, so inserting an existing package replaces its row.
        frameworkSQLiteDatabase.c.execSQL("CREATE TABLE IF NOT EXISTS `app_country` (`packageName` TEXT NOT NULL, `appName` TEXT, `countryName` TEXT, `a` TEXT, `b` TEXT, `c` TEXT, PRIMARY KEY(`packageName`))");

        f.t.a.f.a frameworkSQLiteDatabase1 = (f.t.a.f.a) _db;

        frameworkSQLiteDatabase1.c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

        f.t.a.f.a frameworkSQLiteDatabase2 = (f.t.a.f.a) _db;

        // The stored identity hash must match the one the database layer expects, or it rejects
        // the schema.
        frameworkSQLiteDatabase2.c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2b68efbd501f454d2599676ce4b42021\")");
    }
}
