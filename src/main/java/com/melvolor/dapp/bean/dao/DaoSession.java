/*
 * Sets up a greenDAO session that serves a single DAO, the one for DownloadRecord. The constructor
 * takes that DAO's config from the map the master passes in, copies it, and builds the DAO on the
 * copy. It then registers the DAO with the base class so that entity-typed calls reach it.
 */
package com.melvolor.dapp.bean.dao;

import com.melvolor.dapp.bean.DownloadRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadRecordDaoConfig;

    private final DownloadRecordDao downloadRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope changes only this session's copy, not the config shared
        // in the master's map. get() returns null if DownloadRecordDao is absent from the map, and
        // clone() would then throw.
        downloadRecordDaoConfig = daoConfigMap.get(DownloadRecordDao.class).clone();
        downloadRecordDaoConfig.initIdentityScope(type);

        downloadRecordDao = new DownloadRecordDao(downloadRecordDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, delete and load
        // calls find this DAO from a DownloadRecord instance.
        registerDao(DownloadRecord.class, downloadRecordDao);
    }
    
    /**
     * Empties the identity-scope cache, so later queries build entities fresh from the database
     * instead of returning cached ones.
     */
    public void clear() {
        downloadRecordDaoConfig.clearIdentityScope();
    }

    public DownloadRecordDao getDownloadRecordDao() {
        return downloadRecordDao;
    }

}
