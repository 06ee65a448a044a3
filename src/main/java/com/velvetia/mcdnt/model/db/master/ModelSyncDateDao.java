/*
 * Maps rows of the mst_model_sync SQLite table to ModelSyncDate objects for greenDAO's
 * AbstractDao. Each row has an autoincrement id, a sync date string and a creator. A unique index
 * keeps at most one row per non-null creator. Reads, binds and key handling follow the same fixed
 * column order, and updateKeyAfterInsert copies the id SQLite assigns back into the inserted
 * entity.
 */
package com.velvetia.mcdnt.model.db.master;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "mst_model_sync".
 */
public class ModelSyncDateDao extends AbstractDao<ModelSyncDate, Long> {

    /**
     * Keep in step with the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "mst_model_sync";

    /**
     * Properties of entity ModelSyncDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * The property is syncDate but the column is syncdate, and the column name here must match
         * the one in createTable for queries built from this property.
         */
        public final static Property SyncDate = new Property(1, String.class, "syncDate", false, "syncdate");
        public final static Property CreatedBy = new Property(2, String.class, "createdBy", false, "createdBy");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity passes it to the entity either
     * way.
     */
    private CfmDaoSession daoSession;


    public ModelSyncDateDao(DaoConfig config) {
        super(config);
    }

    public ModelSyncDateDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix covers both the table and the index, so repeat calls with ifNotExists true do
        // nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_model_sync\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"syncdate\" TEXT," + // 1: syncDate
                "\"createdBy\" TEXT);"); // 2: createdBy
        // A second plain insert with the same non-null createdBy fails with a constraint error;
        // rows with null createdBy may repeat.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_model_sync_createdBy ON \"mst_model_sync\"" +
                " (\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the createdBy index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_model_sync\"";
        db.execSQL(sql);
    }

    /**
     * offset is the cursor position of the id column; each field is read at offset plus its
     * ordinal, and SQL NULL becomes Java null.
     */
    public ModelSyncDate readEntity(Cursor cursor, int offset) {
        ModelSyncDate entity = new ModelSyncDate(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syncDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createdBy
        );
        return entity;
    }

    public void readEntity(Cursor cursor, ModelSyncDate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyncDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedBy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * clearBindings first, so any null field goes in as NULL, and a null id lets SQLite assign one
     * on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ModelSyncDate entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String syncDate = entity.getSyncDate();
        if (syncDate != null) {
            stmt.bindString(2, syncDate);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(3, createdBy);
        }
    }

    /**
     * Same positions as the overload above, for the platform SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ModelSyncDate entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String syncDate = entity.getSyncDate();
        if (syncDate != null) {
            stmt.bindString(2, syncDate);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(3, createdBy);
        }
    }

    /**
     * Reads the id at the same position readEntity uses, keeping null as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(ModelSyncDate entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId on the argument directly, unlike getKey, which checks for a null entity.
     */
    @Override
    public boolean hasKey(ModelSyncDate entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(ModelSyncDate entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * The row id SQLite assigned on insert becomes the entity's id and its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ModelSyncDate entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

}
