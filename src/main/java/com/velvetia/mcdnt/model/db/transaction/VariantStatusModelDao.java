/*
 * Maps VariantStatusModel objects to rows of the mst_variant_status table, which has no primary
 * key. For that reason the key type is Void, the key methods return null and hasKey returns false.
 * createTable also builds a unique index over modelId, variantId, languageId and createdBy, which
 * stands in place of a key for spotting duplicate rows. The bind and read methods follow the
 * Properties ordinals, and the flags are stored as 1 or 0. attachEntity passes on the session
 * given to the constructor.
 */
package com.velvetia.mcdnt.model.db.transaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

/**
 * DAO for table "mst_variant_status".
 */
public class VariantStatusModelDao extends AbstractDao<VariantStatusModel, Void> {

    /**
     * Must equal the table and index names written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "mst_variant_status";

    /**
     * Properties of entity VariantStatusModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of these properties is marked as the primary key. Ordinal n is bound as parameter
         * n+1 and read at offset+n, so the ordinals must follow the CREATE TABLE column order.
         */
        public final static Property ModelId = new Property(0, String.class, "modelId", false, "modelId");
        public final static Property ModelName = new Property(1, String.class, "modelName", false, "modelName");
        public final static Property VariantId = new Property(2, String.class, "variantId", false, "variantId");
        public final static Property VariantName = new Property(3, String.class, "variantName", false, "variantName");
        public final static Property LanguageId = new Property(4, String.class, "languageId", false, "languageId");
        /**
         * IsUpdate, IsPreview and IsDownloaded are NOT NULL integer columns that hold 1 or 0.
         */
        public final static Property IsUpdate = new Property(5, Boolean.TYPE, "isUpdate", false, "isUpdate");
        public final static Property IsPreview = new Property(6, Boolean.TYPE, "isPreview", false, "isPreview");
        public final static Property IsDownloaded = new Property(7, Boolean.TYPE, "isDownloaded", false, "isDownloaded");
        public final static Property DownloadStatus = new Property(8, String.class, "downloadStatus", false, "downloadStatus");
        public final static Property VariantCode = new Property(9, String.class, "variantCode", false, "variantCode");
        public final static Property LogDate = new Property(10, String.class, "logDate", false, "logDate");
        public final static Property CreatedBy = new Property(11, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(12, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Set only by the two-argument constructor; otherwise it is null when attachEntity passes it
     * on.
     */
    private CfmDaoSession daoSession;

    public VariantStatusModelDao(DaoConfig config) {
        super(config);
    }
    
    public VariantStatusModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. A repeated call with
        // ifNotExists true therefore skips both, while with false the second call fails on the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index allows only one row for each combination of modelId, variantId,
        // languageId and createdBy, and a second insert with the same four values fails with a
        // constraint error. SQLite treats NULLs in a unique index as distinct, so two rows where
        // any of these values is null never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_variant_status\" (" + //
                "\"modelId\" TEXT," + // 0: modelId
                "\"modelName\" TEXT," + // 1: modelName
                "\"variantId\" TEXT," + // 2: variantId
                "\"variantName\" TEXT," + // 3: variantName
                "\"languageId\" TEXT," + // 4: languageId
                "\"isUpdate\" INTEGER NOT NULL ," + // 5: isUpdate
                "\"isPreview\" INTEGER NOT NULL ," + // 6: isPreview
                "\"isDownloaded\" INTEGER NOT NULL ," + // 7: isDownloaded
                "\"downloadStatus\" TEXT," + // 8: downloadStatus
                "\"variantCode\" TEXT," + // 9: variantCode
                "\"logDate\" TEXT," + // 10: logDate
                "\"createdBy\" TEXT," + // 11: createdBy
                "\"createdAt\" TEXT);"); // 12: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_variant_status_modelId_variantId_languageId_createdBy ON \"mst_variant_status\""+ " (\"modelId\" ASC,\"variantId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_variant_status\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VariantStatusModel entity) {
        // The statement is reused between entities, and a null string is left unbound. Clearing
        // first makes such a field NULL instead of carrying over the last value.
        stmt.clearBindings();
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(1, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(3, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(4, variantName);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
        // The flags are always bound to match their NOT NULL columns. For example, isPreview false
        // binds 0L to parameter 7.
        stmt.bindLong(6, entity.isUpdate() ? 1L: 0L);
        stmt.bindLong(7, entity.isPreview() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDownloaded() ? 1L: 0L);
 
        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(9, downloadStatus);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(10, variantCode);
        }
 
        String logDate = entity.getLogDate();
        if (logDate != null) {
            stmt.bindString(11, logDate);
        }
 
        // createdBy is part of the unique index. A null value is stored as NULL, which never
        // counts as a duplicate.
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(12, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VariantStatusModel entity) {
        // Binds the same parameters as the DatabaseStatement overload; any column change must be
        // made in both methods.
        stmt.clearBindings();
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(1, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(2, modelName);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(3, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(4, variantName);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
        stmt.bindLong(6, entity.isUpdate() ? 1L: 0L);
        stmt.bindLong(7, entity.isPreview() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsDownloaded() ? 1L: 0L);
 
        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(9, downloadStatus);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(10, variantCode);
        }
 
        String logDate = entity.getLogDate();
        if (logDate != null) {
            stmt.bindString(11, logDate);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(12, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
    }

    @Override
    protected final void attachEntity(VariantStatusModel entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so every row reads back with a null key.
        return null;
    }    

    @Override
    public VariantStatusModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+12 in constructor order. For example, with offset 0,
        // variantId comes from column 2 and isDownloaded from column 7. The flag columns use
        // getShort, and any nonzero value counts as true.
        VariantStatusModel entity = new VariantStatusModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // modelId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // variantId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // languageId
            cursor.getShort(offset + 5) != 0, // isUpdate
            cursor.getShort(offset + 6) != 0, // isPreview
            cursor.getShort(offset + 7) != 0, // isDownloaded
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downloadStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // variantCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // logDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdBy
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VariantStatusModel entity, int offset) {
        // Overwrites all thirteen fields of an existing instance, so any column that is NULL in
        // the row becomes null on the object.
        entity.setModelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVariantId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVariantName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpdate(cursor.getShort(offset + 5) != 0);
        entity.setIsPreview(cursor.getShort(offset + 6) != 0);
        entity.setIsDownloaded(cursor.getShort(offset + 7) != 0);
        entity.setDownloadStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVariantCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLogDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreatedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(VariantStatusModel entity, long rowId) {
        // There is no key to derive from the rowId SQLite returns, so none is stored.
        return null;
    }
    
    @Override
    public Void getKey(VariantStatusModel entity) {
        // Every instance has a null key, so rows must be found by querying column values, such as
        // the four columns in the unique index.
        return null;
    }

    @Override
    public boolean hasKey(VariantStatusModel entity) {
        // Because this always returns false, the base class treats no instance as identified by a
        // key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that instances may be updated.
        return true;
    }
    
}
