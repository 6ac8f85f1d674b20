/*
 * Keeps one lazily built database connection and session for download records, behind static
 * insert, delete and find-by-path calls. Each public method first calls init(), which creates the
 * single instance on first use. It opens or creates the database file and starts one DaoSession,
 * and every later call reuses that session.
 */
package com.melvolor.dapp.bean.dao;

import android.text.TextUtils;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.bean.DownloadRecord;

import org.greenrobot.greendao.database.Database;

public class DaoUtil {
    /**
     * Read outside the lock in init(); volatile, so another thread never sees a partly built
     * object.
     */
    private static volatile DaoUtil instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private DaoUtil() {
        // On a schema upgrade the stored records stay; only tables that are missing get created.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(Dapp.getContext(), "dapp_db.db", null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // getWritableDatabase opens or creates the file right away, on the thread that makes the
        // first call to this class.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * check inside the lock stops two threads that both saw null from each building one.
     */
    private static DaoUtil init() {
        if (instance == null) {
            synchronized (DaoUtil.class) {
                if (instance == null) {
                    instance = new DaoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 插入下载数据
     */
    public static void insertRecord(DownloadRecord record) {
        // Must run before instance is used, because instance is assigned nowhere else.
        init();
        DownloadRecordDao downloadDao=instance.daoSession.getDownloadRecordDao();
        downloadDao.insert(record);
    }

    /**
     * 删除下载数据
     */
    public static void removeRecord(DownloadRecord record) {
        init();
        DownloadRecordDao downloadDao=instance.daoSession.getDownloadRecordDao();
        downloadDao.delete(record);
    }

    /**
     * Returns null for a null or empty path without running a query, although init() still opens
     * the database first. unique() returns null when no row has this path and throws if more than
     * one does.
     */
    public static DownloadRecord findRecord(String path){
        init();
        if(TextUtils.isEmpty(path)){
            return null;
        }
        DownloadRecordDao downloadDao=instance.daoSession.getDownloadRecordDao();
        return downloadDao.queryBuilder().where(DownloadRecordDao.Properties.Path.eq(path)).unique();
    }
}
