/*
 * Maps DownloadRecord objects to the DOWNLOAD_RECORD table for greenDAO. It covers creating and
 * dropping the table, binding an entity's four fields into insert or update statements, building
 * or refreshing entities from cursor rows, and keeping the id in step with SQLite's row id. Column
 * order is fixed: id, path, local path, package name. That order must match the Properties
 * indexes, the 1-based bind positions and the cursor offsets in every method; changing one without
 * the others shifts values into the wrong columns.
 */
package com.melvolor.dapp.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvolor.dapp.bean.DownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_RECORD", in the form greenDAO generates (written by hand).
 */
public class DownloadRecordDao extends AbstractDao<DownloadRecord, Long> {

    public static final String TABLENAME = "DOWNLOAD_RECORD";

    /**
     * Properties of entity DownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used for cursor offsets, and the true flag marks
         * the primary key. "_id" is the column name SQLite and Android cursor adapters
         * conventionally use for keys.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
    }


    public DownloadRecordDao(DaoConfig config) {
        super(config);
    }

    public DownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again is a no-op; with false, it throws if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so an insert with
        // no id gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"PACKAGE_NAME\" TEXT);"); // 3: packageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadRecord entity) {
        // Clearing first matters because statements are reused. Without it, a field that is null
        // on this entity would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so property 0 binds at position 1. A null id is left
            // unbound (NULL), which lets SQLite assign the row id.
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for Android's SQLiteStatement directly.
     * Both must stay identical, or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from wider rows. With offset 0 the key is column 0; with
        // offset 4 (this table's columns placed after four others) it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadRecord readEntity(Cursor cursor, int offset) {
        // Reads the four columns starting at offset, turning SQL NULL into a Java null instead of
        // the 0 or empty value the cursor getters would otherwise give. For offset 0 that means
        // columns 0 to 3.
        DownloadRecord entity = new DownloadRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // packageName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row, including setting absent
        // values back to null, so a refresh leaves no stale data.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadRecord entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates and
        // deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadRecord entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadRecord entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update statements for this entity type; the mapping has no
        // read-only state.
        return true;
    }

}
