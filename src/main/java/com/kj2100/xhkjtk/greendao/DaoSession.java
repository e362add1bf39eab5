/*
 * Session over the master's database; its constructor only hands the database to
 * AbstractDaoSession, since no DAOs are registered.
 */
package com.kj2100.xhkjtk.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db) {
        super(db);
    }
}
