/*
 * Binds the greenDAO runtime to a database at schema version 1. DevOpenHelper opens a named
 * database file at that version, and a DaoMaster is built on a Database. Each newSession call
 * wraps that same database in a new DaoSession, and with no entities registered, no DAO classes
 * are set up anywhere.
 */
package com.kj2100.xhkjtk.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. The schema has no entities yet.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Shared by the master and the helper so that both report the same version.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db);
    }

    /** With no entities there is no identity scope to set up, so the type changes nothing. */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db);
    }

    /** Opens the database at this schema version; with no entities there are no tables to create or drop. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }
}
