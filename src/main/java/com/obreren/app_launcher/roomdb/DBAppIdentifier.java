/*
 * Declares a Room database with one DAO and hands out a single lazily built instance per process.
 */
package com.obreren.app_launcher.roomdb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.launcher.db.AppCountryDao;

public abstract class DBAppIdentifier extends RoomDatabase {
    public abstract AppCountryDao appIdentifierDao();

    public static DBAppIdentifier instance;

    /**
     * The lock makes concurrent first calls build once. The context passed on later calls is
     * ignored.
     */
    public static synchronized DBAppIdentifier getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<DBAppIdentifier> builder = Room.databaseBuilder(context, DBAppIdentifier.class, "app_identifer");
            builder.allowMainThreadQueries();
            // If the schema version changes with no migration, Room drops and recreates the
            // tables, and stored rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }

        return instance;
    }

}
