package com.obreren.app_launcher.roomdb;

import android.content.Context;

import f.r.RoomDatabase;

import app.launcher.db.AppCountryDao;

public abstract class DBAppIdentifier extends RoomDatabase {
    public abstract AppCountryDao appIdentifierDao();

    public static DBAppIdentifier instance;

    /**
     * Synchronized so concurrent first callers build only one database. Later calls return the
     * cached instance and ignore the context passed in.
     */
    public static synchronized DBAppIdentifier getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder builder = new RoomDatabase.Builder<>(context, DBAppIdentifier.class, "app_identifer");
            // Builder options are set directly on its fields.
            builder.g_4 = true;
            builder.i = false;
            builder.j = true;
            instance = (DBAppIdentifier) builder.a();
        }

        return instance;
    }

}
