/*
 * Maps FFRPreCheckMechanical entities to rows of the ffr_mechanical_pre_check table through
 * greenDAO; the table has no primary key column, so entities are keyed by Void. createTable and
 * dropTable manage the schema. The two bindValues methods copy entity fields into statement slots
 * 1 to 14 for writes, and the two readEntity methods copy cursor columns back. All of them use the
 * fixed column order that Properties numbers 0 to 13, so adding, removing or moving a column means
 * changing the CREATE statement, both binders, both readers and Properties together. Uniqueness
 * comes only from the composite index, not from any key.
 */
package com.velvetia.mcdnt.model.db.ffr;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FFRPreCheckMechanicalDao extends AbstractDao<FFRPreCheckMechanical, Void> {

    /**
     * Table name used by the base class and query builders; it must equal the literal quoted in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "ffr_mechanical_pre_check";
    /**
     * Session handed to each entity in attachEntity; it stays null when the single-argument
     * constructor is used, so attached entities then receive null.
     */
    private com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession;

    public FFRPreCheckMechanicalDao(DaoConfig config) {
        super(config);
    }
    
    public FFRPreCheckMechanicalDao(DaoConfig config, com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both statements. With ifNotExists true, a repeated call skips the
        // existing table and the existing index instead of failing; with false, both raise an
        // error if they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the slot numbers: the column numbered k in the trailing comments
        // is bound at slot k+1 and read at cursor offset + k. displayOrder and the two flags are
        // NOT NULL and always bound, while every TEXT column may be left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ffr_mechanical_pre_check\" (" +
                "\"ffrId\" TEXT," + // 0: ffrId
                "\"modelId\" TEXT," + // 1: modelId
                "\"modelName\" TEXT," + // 2: modelName
                "\"variantId\" TEXT," + // 3: variantId
                "\"variantName\" TEXT," + // 4: variantName
                "\"pcodeId\" TEXT," + // 5: pcodeId
                "\"symptomId\" TEXT," + // 6: symptomId
                "\"checklistId\" TEXT," + // 7: checklistId
                "\"conditions\" TEXT," + // 8: conditions
                "\"displayOrder\" INTEGER NOT NULL ," + // 9: displayOrder
                "\"isYesSelected\" INTEGER NOT NULL ," + // 10: isYesSelected
                "\"isNoSelected\" INTEGER NOT NULL ," + // 11: isNoSelected
                "\"createdBy\" TEXT," + // 12: createdBy
                "\"createdAt\" TEXT);"); // 13: createdAt

        // The unique index makes these five columns together a natural key, so a plain insert of a
        // second row with the same ffrId, pcodeId, symptomId, checklistId and createdBy fails with
        // a constraint error. SQLite treats NULLs as distinct in unique indexes, so rows where any
        // of these is null never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ffr_mechanical_pre_check_ffrId_pcodeId_symptomId_checklistId_createdBy " +
                "ON \"ffr_mechanical_pre_check\"" +
                " (\"ffrId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"checklistId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_mechanical_pre_check\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FFRPreCheckMechanical entity) {
        // Clearing first matters because statements are reused: a null field below is simply not
        // bound, and clearBindings leaves that slot NULL instead of carrying over the previous
        // entity's value.
        stmt.clearBindings();
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(1, ffrId);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(5, variantName);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(6, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(7, symptomId);
        }
 
        String checklistId = entity.getChecklistId();
        if (checklistId != null) {
            stmt.bindString(8, checklistId);
        }
 
        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(9, conditions);
        }
        // displayOrder is bound unconditionally because its column is NOT NULL. The flags are
        // stored as 1 or 0; for example, yes true and no false put 1 in slot 11 and 0 in slot 12.
        stmt.bindLong(10, entity.getDisplayOrder());
        stmt.bindLong(11, entity.getYesSelected() ? 1L: 0L);
        stmt.bindLong(12, entity.getNoSelected() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FFRPreCheckMechanical entity) {
        // Same bindings as the DatabaseStatement version, but on the platform SQLiteStatement; the
        // two must stay identical slot for slot.
        stmt.clearBindings();
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(1, ffrId);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(2, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(5, variantName);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(6, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(7, symptomId);
        }
 
        String checklistId = entity.getChecklistId();
        if (checklistId != null) {
            stmt.bindString(8, checklistId);
        }
 
        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(9, conditions);
        }
        stmt.bindLong(10, entity.getDisplayOrder());
        stmt.bindLong(11, entity.getYesSelected() ? 1L: 0L);
        stmt.bindLong(12, entity.getNoSelected() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
    }

    @Override
    protected final void attachEntity(FFRPreCheckMechanical entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, it is given this DAO's session.
        entity.attach(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row's key is null.
        return null;
    }    

    @Override
    public FFRPreCheckMechanical readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; it is 0 for plain queries but
        // can be larger when the row shares a cursor with other columns, and each column k is read
        // at offset + k. TEXT columns go through isNull so SQL NULL becomes Java null, while
        // displayOrder is read directly because it is NOT NULL.
        FFRPreCheckMechanical entity = new FFRPreCheckMechanical(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ffrId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // variantName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pcodeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // symptomId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checklistId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // conditions
            cursor.getInt(offset + 9), // displayOrder
            cursor.getShort(offset + 10) != 0, // isYesSelected
            cursor.getShort(offset + 11) != 0, // isNoSelected
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FFRPreCheckMechanical entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based reader. A stored flag reads as true for any nonzero value, so 2
        // becomes true.
        entity.setFfrId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setModelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVariantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVariantName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPcodeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSymptomId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChecklistId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConditions(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayOrder(cursor.getInt(offset + 9));
        entity.setYesSelected(cursor.getShort(offset + 10) != 0);
        entity.setNoSelected(cursor.getShort(offset + 11) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Without a key column, the rowid SQLite returns from the insert is discarded and the entity
     * is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(FFRPreCheckMechanical entity, long rowId) {
        // Unknown key is not assigned to entity.
        return null;
    }

    @Override
    public Void getKey(FFRPreCheckMechanical entity) {
        // Every entity reports a null key, so key-based lookups, updates and deletes in the base
        // class have no key to work with.
        return null;
    }

    @Override
    public boolean hasKey(FFRPreCheckMechanical entity) {
        // Because no entity ever has a key, the base class's save path treats each entity as new
        // and inserts it.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class attach loaded and inserted entities, which routes
        // them through attachEntity above.
        return true;
    }
    
    /** Properties of entity FFRPreCheckMechanical.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records the column's position (matching offset + k in readEntity), its
         * Java type, the field name, whether it is the primary key (false for every column here)
         * and the column name.
         */
        public final static Property FfrId = new Property(0, String.class, "ffrId", false, "ffrId");
        public final static Property ModelId = new Property(1, String.class, "modelId", false, "modelId");
        public final static Property ModelName = new Property(2, String.class, "modelName", false, "modelName");
        public final static Property VariantId = new Property(3, String.class, "variantId", false, "variantId");
        public final static Property VariantName = new Property(4, String.class, "variantName", false, "variantName");
        public final static Property PcodeId = new Property(5, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(6, String.class, "symptomId", false, "symptomId");
        public final static Property ChecklistId = new Property(7, String.class, "checklistId", false, "checklistId");
        public final static Property Conditions = new Property(8, String.class, "conditions", false, "conditions");
        public final static Property DisplayOrder = new Property(9, int.class, "displayOrder", false, "displayOrder");
        public final static Property IsYesSelected = new Property(10, boolean.class, "isYesSelected", false, "isYesSelected");
        public final static Property IsNoSelected = new Property(11, boolean.class, "isNoSelected", false, "isNoSelected");
        public final static Property CreatedBy = new Property(12, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(13, String.class, "createdAt", false, "createdAt");
    }

}
