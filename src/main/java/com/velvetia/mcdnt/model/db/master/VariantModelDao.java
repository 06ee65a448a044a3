/*
 * Maps Variant entities to the SQLite table mst_variant through greenDAO. The table has sixteen
 * columns and an auto-incrementing Long primary key. The four flags are stored as non-null INTEGER
 * 0 or 1 and are always bound, while null strings are left unbound. Properties, createTable, both
 * bindValues overloads and both readEntity methods share one column order: the ordinal is the
 * cursor offset and the ordinal plus one is the bind index. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity, and getKey and hasKey then use that id to identify
 * the entity.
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
 * DAO for table "mst_variant".
*/
public class VariantModelDao extends AbstractDao<Variant, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "mst_variant";

    /**
     * Used only by attachEntity. It is null when the one-argument constructor is used.
     */
    private CfmDaoSession daoSession;

    public static class Properties {
        /**
         * The only property flagged as a primary key. Its ordinal 0 is why the key is read at
         * offset plus 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property ModelId = new Property(1, String.class, "modelId", false, "modelId");
        public final static Property ModelName = new Property(2, String.class, "modelName", false, "modelName");
        public final static Property ModelImageUrl = new Property(3, String.class, "modelImageUrl", false, "modelImageUrl");
        /**
         * Flag properties use primitive boolean.class to match their INTEGER NOT NULL columns, so
         * they are never null when read or written.
         */
        public final static Property IsModelImageDownloaded = new Property(4, boolean.class, "isModelImageDownloaded", false, "isModelImageDownloaded");
        public final static Property ModelImageDownloadPath = new Property(5, String.class, "modelImageDownloadPath", false, "modelImageDownloadPath");
        public final static Property VariantId = new Property(6, String.class, "variantId", false, "variantId");
        public final static Property VariantName = new Property(7, String.class, "variantName", false, "variantName");
        public final static Property VariantImageUrl = new Property(8, String.class, "variantImageUrl", false, "variantImageUrl");
        public final static Property IsVariantImageDownloaded = new Property(9, boolean.class, "isVariantImageDownloaded", false, "isVariantImageDownloaded");
        public final static Property VariantImageDownloadPath = new Property(10, String.class, "variantImageDownloadPath", false, "variantImageDownloadPath");
        public final static Property VariantCode = new Property(11, String.class, "variantCode", false, "variantCode");
        public final static Property ModelIsActive = new Property(12, boolean.class, "modelIsActive", false, "modelIsActive");
        public final static Property VariantIsActive = new Property(13, boolean.class, "variantIsActive", false, "variantIsActive");
        public final static Property CreatedBy = new Property(14, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(15, String.class, "createdAt", false, "createdAt");
    }


    /**
     * Leaves daoSession null, so attachEntity gives entities a null session.
     */
    public VariantModelDao(DaoConfig config) {
        super(config);
    }
    
    public VariantModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This same prefix is used for the table and the unique index, so with ifNotExists true
        // both statements can run again without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The four flag columns
        // are NOT NULL, which is why bindValues always binds them. The unique index created next
        // allows only one row per modelId, variantId and createdBy combination; a repeat insert
        // fails, and rows with a null in any of these columns do not clash.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_variant\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"modelId\" TEXT," + // 1: modelId
                "\"modelName\" TEXT," + // 2: modelName
                "\"modelImageUrl\" TEXT," + // 3: modelImageUrl
                "\"isModelImageDownloaded\" INTEGER NOT NULL ," + // 4: isModelImageDownloaded
                "\"modelImageDownloadPath\" TEXT," + // 5: modelImageDownloadPath
                "\"variantId\" TEXT," + // 6: variantId
                "\"variantName\" TEXT," + // 7: variantName
                "\"variantImageUrl\" TEXT," + // 8: variantImageUrl
                "\"isVariantImageDownloaded\" INTEGER NOT NULL ," + // 9: isVariantImageDownloaded
                "\"variantImageDownloadPath\" TEXT," + // 10: variantImageDownloadPath
                "\"variantCode\" TEXT," + // 11: variantCode
                "\"modelIsActive\" INTEGER NOT NULL ," + // 12: modelIsActive
                "\"variantIsActive\" INTEGER NOT NULL ," + // 13: variantIsActive
                "\"createdBy\" TEXT," + // 14: createdBy
                "\"createdAt\" TEXT);"); // 15: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_variant_modelId_variantId_createdBy ON \"mst_variant\"" +
                " (\"modelId\" ASC,\"variantId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_variant\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Variant entity) {
        // Null strings and a null id are skipped. Without this clear, a reused statement would
        // keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so it is NULL, and SQLite assigns the next id when the
        // row is inserted.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
 
        String modelImageUrl = entity.getModelImageUrl();
        if (modelImageUrl != null) {
            stmt.bindString(4, modelImageUrl);
        }
        // Flags are always bound because their columns reject NULL. For example, true is bound as
        // 1 and false as 0.
        stmt.bindLong(5, entity.isModelImageDownloaded() ? 1L: 0L);
 
        String modelImageDownloadPath = entity.getModelImageDownloadPath();
        if (modelImageDownloadPath != null) {
            stmt.bindString(6, modelImageDownloadPath);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(7, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(8, variantName);
        }
 
        String variantImageUrl = entity.getVariantImageUrl();
        if (variantImageUrl != null) {
            stmt.bindString(9, variantImageUrl);
        }
        stmt.bindLong(10, entity.isVariantImageDownloaded() ? 1L: 0L);
 
        String variantImageDownloadPath = entity.getVariantImageDownloadPath();
        if (variantImageDownloadPath != null) {
            stmt.bindString(11, variantImageDownloadPath);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(12, variantCode);
        }
        // The model flag goes to index 13 and the variant flag to index 14. The entity getters are
        // isModelActive and isVariantActive, while the column names are modelIsActive and
        // variantIsActive.
        stmt.bindLong(13, entity.isModelActive() ? 1L: 0L);
        stmt.bindLong(14, entity.isVariantActive() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Variant entity) {
        // Uses the same mapping as the DatabaseStatement overload but for a raw Android
        // SQLiteStatement. Both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
 
        String modelImageUrl = entity.getModelImageUrl();
        if (modelImageUrl != null) {
            stmt.bindString(4, modelImageUrl);
        }
        stmt.bindLong(5, entity.isModelImageDownloaded() ? 1L: 0L);
 
        String modelImageDownloadPath = entity.getModelImageDownloadPath();
        if (modelImageDownloadPath != null) {
            stmt.bindString(6, modelImageDownloadPath);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(7, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(8, variantName);
        }
 
        String variantImageUrl = entity.getVariantImageUrl();
        if (variantImageUrl != null) {
            stmt.bindString(9, variantImageUrl);
        }
        stmt.bindLong(10, entity.isVariantImageDownloaded() ? 1L: 0L);
 
        String variantImageDownloadPath = entity.getVariantImageDownloadPath();
        if (variantImageDownloadPath != null) {
            stmt.bindString(11, variantImageDownloadPath);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(12, variantCode);
        }
        stmt.bindLong(13, entity.isModelActive() ? 1L: 0L);
        stmt.bindLong(14, entity.isVariantActive() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
    }

    @Override
    protected final void attachEntity(Variant entity) {
        // Lets the library do its own attach work first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.setDatabase(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is at offset plus 0. A NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Variant readEntity(Cursor cursor, int offset) {
        // Flag columns are read with getShort and a comparison to zero, so 0 becomes false and any
        // other value becomes true. They need no isNull check because the columns are NOT NULL.
        Variant entity = new Variant(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelImageUrl
            cursor.getShort(offset + 4) != 0, // isModelImageDownloaded
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // modelImageDownloadPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // variantId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // variantName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // variantImageUrl
            cursor.getShort(offset + 9) != 0, // isVariantImageDownloaded
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // variantImageDownloadPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // variantCode
            cursor.getShort(offset + 12) != 0, // modelIsActive
            cursor.getShort(offset + 13) != 0, // variantIsActive
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createdBy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Variant entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field, including the id. It
        // uses the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModelImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The flag setters end in Flag, which differs from the flag getters that bindValues uses.
        entity.setModelImageDownloadedFlag(cursor.getShort(offset + 4) != 0);
        entity.setModelImageDownloadPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVariantId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVariantName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVariantImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVariantImageDownloadedFlag(cursor.getShort(offset + 9) != 0);
        entity.setVariantImageDownloadPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVariantCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModelActive(cursor.getShort(offset + 12) != 0);
        entity.setVariantActive(cursor.getShort(offset + 13) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatedAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Variant entity, long rowId) {
        // Stores the id SQLite assigned, so later updates or deletes through this DAO can find the
        // row. For example, if 41 is the largest id ever used, an insert without an id gives 42,
        // which is written to the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Variant entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Variant entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null. An entity
        // whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports Variant entities to the library as updatable.
        return true;
    }
    
}
