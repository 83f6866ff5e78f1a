package com.obreren.app_launcher.roomdb;

import app.launcher.db.AppCountryDao;
import app.launcher.db.AppCountryDaoImpl;

public final class DBAppIdentifier_Impl extends DBAppIdentifier {
    public volatile AppCountryDao _appCountryDao;

    @Override
    public AppCountryDao appIdentifierDao() {
        // Double-checked locking. Volatile lets the unlocked read see a fully built DAO, and the
        // lock ensures only one is created.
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
