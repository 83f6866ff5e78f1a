package app.launcher.db;

import android.database.Cursor;

import app.launcher.model.AppCountry;

import f.r.g_2;
import f.r.i_2;
import f.t.a.f.e_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes app_country rows, one row per package.
 */
public final class AppCountryDaoImpl implements AppCountryDao {
    public final g_2 database;

    public final f.r.b insertionAdapter;


    public AppCountryDaoImpl(final g_2 database) {
        this.database = database;
        this.insertionAdapter = new f.r.b(database) {
            @Override
            public String b() {
                // REPLACE makes inserting an existing package overwrite its row instead of
                // failing.
                return "INSERT OR REPLACE INTO `app_country`(`packageName`,`appName`,`countryName`,`a`,`b`,`c`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void d(e_2 stmt, Object item) {
                AppCountry value = (AppCountry) item;
                if (value.packageName == null) {
                    stmt.c.bindNull(1);
                } else {
                    stmt.c.bindString(1, value.packageName);
                }
                if (value.appName == null) {
                    stmt.c.bindNull(2);
                } else {
                    stmt.c.bindString(2, value.appName);
                }
                if (value.countryName == null) {
                    stmt.c.bindNull(3);
                } else {
                    stmt.c.bindString(3, value.countryName);
                }
                if (value.extraA == null) {
                    stmt.c.bindNull(4);
                } else {
                    stmt.c.bindString(4, value.extraA);
                }
                if (value.extraB == null) {
                    stmt.c.bindNull(5);
                } else {
                    stmt.c.bindString(5, value.extraB);
                }
                if (value.extraC == null) {
                    stmt.c.bindNull(6);
                } else {
                    stmt.c.bindString(6, value.extraC);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Inserts every row in one transaction, so either all of them are stored or none are.
     */
    public void insertAll(final AppCountry... users) {
        this.database.a();
        f.t.a.b writableDatabase = this.database.c.b();
        this.database.d.g(writableDatabase);
        ((f.t.a.f.a) writableDatabase).c.beginTransaction();
        try {
            e_2 stmt = this.insertionAdapter.a();
            try {
                for (AppCountry user : users) {
                    this.insertionAdapter.d(stmt, user);
                    stmt.d.executeInsert();
                }
            } finally {
                // The statement is released even when an insert throws.
                this.insertionAdapter.c(stmt);
            }
            ((f.t.a.f.a) this.database.c.b()).c.setTransactionSuccessful();
        } finally {
            // Ends the transaction, which rolls it back unless it was marked successful.
            this.database.d();
        }
    }

    /**
     * Same as insertAll, but takes a list.
     */
    public void insertList(final List<AppCountry> users) {
        this.database.a();
        f.t.a.b writableDatabase = this.database.c.b();
        this.database.d.g(writableDatabase);
        ((f.t.a.f.a) writableDatabase).c.beginTransaction();
        try {
            e_2 stmt = this.insertionAdapter.a();
            try {
                for (AppCountry user : users) {
                    this.insertionAdapter.d(stmt, user);
                    stmt.d.executeInsert();
                }
            } finally {
                this.insertionAdapter.c(stmt);
            }
            ((f.t.a.f.a) this.database.c.b()).c.setTransactionSuccessful();
        } finally {
            this.database.d();
        }

    }

    public AppCountry findByPackageName(final String packageName) {
        final String _sql = "SELECT * FROM app_country WHERE packageName = ?";
        // take a pooled query object if one is free, else create one
        i_2 _statement = null;
        // The pool is shared, so it is locked while an entry is taken out.
        synchronized (i_2.k) {
            // Takes the smallest pooled entry that holds at least one argument.
            Map.Entry<Integer, i_2> entry = i_2.k.ceilingEntry(1);
            if (entry != null) {
                i_2.k.remove(entry.getKey());
                _statement = entry.getValue();
                _statement.c = _sql;
                _statement.j = 1;
            }
        }
        if (_statement == null) {
            _statement = new i_2(1);
            _statement.c = _sql;
            _statement.j = 1;
        }
        int _argIndex = 1;
        if (packageName == null) {
            // A null package name is bound as NULL, and "= NULL" matches no row, so the result is
            // null.
            _statement.d(_argIndex);
        } else {
            _statement.e(_argIndex, packageName);
        }
        this.database.a();
        this.database.b();
        final Cursor _cursor = ((f.t.a.f.a) this.database.c.b()).b(_statement);
        try {
            final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
            final int _cursorIndexOfA = _cursor.getColumnIndexOrThrow("a");
            final int _cursorIndexOfB = _cursor.getColumnIndexOrThrow("b");
            final int _cursorIndexOfC = _cursor.getColumnIndexOrThrow("c");
            final AppCountry _result;
            // Only the first row is read; the primary key allows at most one match.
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
            _cursor.close();
            // The query object is released after the cursor is closed, so that it can be reused.
            _statement.f();
        }
    }

}
