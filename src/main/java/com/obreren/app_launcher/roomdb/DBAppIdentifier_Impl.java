/*
 * Concrete Room database that opens SQLite through a helper driven by DatabaseCallback at schema
 * version 1. It tracks changes to the app_country table for observers and empties that table in
 * clearAllTables. It hands out one DAO, created on first request under double-checked locking on a
 * volatile field.
 */
package com.obreren.app_launcher.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.launcher.db.AppCountryDao;
import app.launcher.db.AppCountryDaoImpl;
import app.launcher.db.DatabaseCallback;

import java.util.HashMap;
import java.util.Set;

public final class DBAppIdentifier_Impl extends DBAppIdentifier {
    public volatile AppCountryDao _appCountryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash is the one DatabaseCallback stores with the schema.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new DatabaseCallback(this, 1),
                "2b68efbd501f454d2599676ce4b42021", "2b68efbd501f454d2599676ce4b42021");
        // The factory from the configuration builds the SQLite helper using the database name,
        // with the Room open helper as its create and open callback.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables or views, just app_country.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "app_country");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when the builder allowed main-thread queries, and getInstance
        // builds it that way.
        super.assertNotMainThread();
        try {
            super.beginTransaction();
            super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `app_country`");
            super.setTransactionSuccessful();
        } finally {
            // Running this in finally ends the transaction even if the delete throws, in which
            // case nothing is committed.
            super.endTransaction();
        }
    }

    @Override
    public AppCountryDao appIdentifierDao() {
        // Once the DAO exists, reading the volatile field avoids taking the lock on later calls.
        if (_appCountryDao != null) {
            return _appCountryDao;
        } else {
            synchronized(this) {
                if(_appCountryDao == null) {
                    _appCountryDao = new AppCountryDaoImpl(this);
                }
                return _appCountryDao;
            }
        }
    }
}
