/*
 * Runs the app_country queries on a Room database. Both insert methods run the shared insertion
 * adapter inside a single transaction, and a row whose package name is already stored is replaced.
 * findByPackageName reads at most one matching row into an AppCountry. Each method refuses the
 * main thread. Fields are bound by position and read by column name, so the insert statement, the
 * binder and the table must agree on the same six columns.
 */
package app.launcher.db;

import android.database.Cursor;

import app.launcher.model.AppCountry;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class AppCountryDaoImpl implements AppCountryDao {
    public final RoomDatabase database;

    /**
     * Created once in the constructor and used by both insert methods.
     */
    public final EntityInsertionAdapter insertionAdapter;


    public AppCountryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing packageName, the primary key,
                // overwrite that row instead of failing on the key.
                return "INSERT OR REPLACE INTO `app_country`(`packageName`,`appName`,`countryName`,`a`,`b`,`c`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                // Positions 1 to 6 follow the column order in the query above; a null field is
                // bound as SQL NULL rather than passed to bindString.
                AppCountry value = (AppCountry) item;
                if (value.packageName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.packageName);
                }
                if (value.appName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appName);
                }
                if (value.countryName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.countryName);
                }
                if (value.extraA == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.extraA);
                }
                if (value.extraB == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.extraB);
                }
                if (value.extraC == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.extraC);
                }
            }
        };
    }

    @Override
    public void insertAll(final AppCountry... appCountries) {
        this.database.assertNotMainThread();
        // One transaction covers the whole batch: if any row throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch is rolled back.
        this.database.beginTransaction();
        try {
            // The adapter binds each row to its shared statement and releases it, even when an
            // insert throws.
            this.insertionAdapter.insert(appCountries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertList(final List<AppCountry> appCountries) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Same as insertAll for a list; an empty list commits an empty transaction.
            this.insertionAdapter.insert(appCountries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public AppCountry findByPackageName(final String packageName) {
        final String _sql = "SELECT * FROM app_country WHERE packageName = ?";
        // take a pooled query object if one is free, else create one
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            // A null name binds NULL, and "= NULL" matches no row in SQL, so the method then
            // returns null.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        this.database.assertNotMainThread();
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Indexes are looked up by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
            final int _cursorIndexOfA = _cursor.getColumnIndexOrThrow("a");
            final int _cursorIndexOfB = _cursor.getColumnIndexOrThrow("b");
            final int _cursorIndexOfC = _cursor.getColumnIndexOrThrow("c");
            final AppCountry _result;
            // packageName is the primary key, so at most one row can match; when none does the
            // result is null.
            if (_cursor.moveToFirst()) {
                _result = new AppCountry();
                _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.appName = _cursor.getString(_cursorIndexOfAppName);
                _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _result.extraA = _cursor.getString(_cursorIndexOfA);
                _result.extraB = _cursor.getString(_cursorIndexOfB);
                _result.extraC = _cursor.getString(_cursorIndexOfC);
            }
            else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

}
