/*
 * Maps FFRStepActionModel entities to rows of the ffr_step_action table through greenDAO, keyed by
 * a Long id that SQLite assigns on insert. Writes go through the bindValues pair, which fills
 * statement slots 1 to 17. Reads go through readKey and the readEntity pair, which take cursor
 * columns offset + 0 to offset + 16. All of them follow the column order in createTable and the
 * ordinals in Properties. After an insert, updateKeyAfterInsert writes the new row id back to the
 * entity, and getKey and hasKey then let the base class find that row again for updates and
 * deletes. Alongside the id, an index over six columns enforces a natural uniqueness rule.
 */
package com.velvetia.mcdnt.model.db.ffr;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FFRStepActionModelDao extends AbstractDao<FFRStepActionModel, Long> {

    /**
     * Table name used by the base class; it must match the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "ffr_step_action";
    /**
     * Session passed to each entity in attachEntity; it is null if the DAO was built with the
     * single-argument constructor.
     */
    private com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession;

    public FFRStepActionModelDao(DaoConfig config) {
        super(config);
    }
    
    public FFRStepActionModelDao(DaoConfig config, com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the index, so with ifNotExists true a repeated
        // creation skips both, and with false an existing table makes the call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is an INTEGER PRIMARY KEY, so it is the SQLite rowid, and AUTOINCREMENT means ids of
        // deleted rows are not handed out again. Column k here is bound at slot k+1 and read at
        // offset + k; only the two selection flags are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ffr_step_action\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ffrId\" TEXT," + // 1: ffrId
                "\"modelId\" TEXT," + // 2: modelId
                "\"variantId\" TEXT," + // 3: variantId
                "\"pcodeId\" TEXT," + // 4: pcodeId
                "\"symptomId\" TEXT," + // 5: symptomId
                "\"stepId\" TEXT," + // 6: stepId
                "\"actionId\" TEXT," + // 7: actionId
                "\"actionText\" TEXT," + // 8: actionText
                "\"yesSelected\" INTEGER NOT NULL ," + // 9: yesSelected
                "\"noSelected\" INTEGER NOT NULL ," + // 10: noSelected
                "\"yesActionParameter\" TEXT," + // 11: yesActionParameter
                "\"yesInputValue\" TEXT," + // 12: yesInputValue
                "\"noActionParameter\" TEXT," + // 13: noActionParameter
                "\"noInputValue\" TEXT," + // 14: noInputValue
                "\"createdBy\" TEXT," + // 15: createdBy
                "\"createdAt\" TEXT);"); // 16: createdAt

        // Six columns together form a unique natural key alongside the id. A plain insert that
        // repeats ffrId, pcodeId, symptomId, stepId, actionId and createdBy fails with a
        // constraint error, while rows where any of them is NULL never collide because SQLite
        // treats NULLs as distinct. modelId and variantId are not part of this key.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ffr_step_action_ffrId_pcodeId_symptomId_stepId_actionId_createdBy " +
                "ON \"ffr_step_action\"" +
                " (\"ffrId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"stepId\" ASC,\"actionId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_step_action\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FFRStepActionModel entity) {
        // Statements are reused between entities, so clearing first makes any field skipped below
        // for being null end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, which makes SQLite pick the next rowid. A non-null id is
        // stored as given, and the primary key then rejects a duplicate on a plain insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(5, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(6, symptomId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(7, stepId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(8, actionId);
        }
 
        String actionText = entity.getActionText();
        if (actionText != null) {
            stmt.bindString(9, actionText);
        }
        // The flags are always bound, as 1 or 0, because their columns are NOT NULL; for example,
        // yes true and no false give 1 in slot 10 and 0 in slot 11.
        stmt.bindLong(10, entity.getYesSelected() ? 1L: 0L);
        stmt.bindLong(11, entity.getNoSelected() ? 1L: 0L);
 
        String yesActionParameter = entity.getYesActionParameter();
        if (yesActionParameter != null) {
            stmt.bindString(12, yesActionParameter);
        }
 
        String yesInputValue = entity.getYesInputValue();
        if (yesInputValue != null) {
            stmt.bindString(13, yesInputValue);
        }
 
        String noActionParameter = entity.getNoActionParameter();
        if (noActionParameter != null) {
            stmt.bindString(14, noActionParameter);
        }
 
        String noInputValue = entity.getNoInputValue();
        if (noInputValue != null) {
            stmt.bindString(15, noInputValue);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(16, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(17, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FFRStepActionModel entity) {
        // Mirrors the DatabaseStatement binder for the platform SQLiteStatement; any change to
        // slots or columns must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(3, modelId);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(5, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(6, symptomId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(7, stepId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(8, actionId);
        }
 
        String actionText = entity.getActionText();
        if (actionText != null) {
            stmt.bindString(9, actionText);
        }
        stmt.bindLong(10, entity.getYesSelected() ? 1L: 0L);
        stmt.bindLong(11, entity.getNoSelected() ? 1L: 0L);
 
        String yesActionParameter = entity.getYesActionParameter();
        if (yesActionParameter != null) {
            stmt.bindString(12, yesActionParameter);
        }
 
        String yesInputValue = entity.getYesInputValue();
        if (yesInputValue != null) {
            stmt.bindString(13, yesInputValue);
        }
 
        String noActionParameter = entity.getNoActionParameter();
        if (noActionParameter != null) {
            stmt.bindString(14, noActionParameter);
        }
 
        String noInputValue = entity.getNoInputValue();
        if (noInputValue != null) {
            stmt.bindString(15, noInputValue);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(16, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(17, createdAt);
        }
    }

    @Override
    protected final void attachEntity(FFRStepActionModel entity) {
        super.attachEntity(entity);
        // Once the base class has attached the entity, it receives this DAO's session, which may
        // be null as noted on the field.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this table's block in the cursor, returned as null when the
        // stored id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FFRStepActionModel readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + k, where offset is the start of this table's columns within
        // the cursor; with offset 3, for example, stepId is at cursor column 9. Nullable columns
        // go through isNull so SQL NULL becomes Java null, and a flag reads as true for any
        // nonzero stored value.
        FFRStepActionModel entity = new FFRStepActionModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ffrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pcodeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symptomId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stepId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actionId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionText
            cursor.getShort(offset + 9) != 0, // yesSelected
            cursor.getShort(offset + 10) != 0, // noSelected
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // yesActionParameter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // yesInputValue
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // noActionParameter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // noInputValue
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createdBy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FFRStepActionModel entity, int offset) {
        // Refreshes an existing instance in place, using exactly the column mapping of the
        // constructor-based reader, so both produce the same field values for the same row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFfrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVariantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPcodeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSymptomId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStepId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYesSelected(cursor.getShort(offset + 9) != 0);
        entity.setNoSelected(cursor.getShort(offset + 10) != 0);
        entity.setYesActionParameter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setYesInputValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNoActionParameter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNoInputValue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreatedBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FFRStepActionModel entity, long rowId) {
        // After an insert, the base class passes SQLite's new rowid, which for this INTEGER
        // PRIMARY KEY table is the id itself. For example, inserting with a null id into a table
        // whose highest id ever used is 41 yields 42, which is stored on the entity and returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FFRStepActionModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FFRStepActionModel entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. An entity
        // whose id is still null counts as unsaved, so the base class's save path inserts it
        // rather than updating.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class attach loaded and inserted entities, which calls
        // attachEntity above.
        return true;
    }
    
    /** Properties of entity FFRStepActionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key. Ordinals 0 to 16 equal the cursor
         * offsets used in readEntity and are one less than the statement slots used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FfrId = new Property(1, String.class, "ffrId", false, "ffrId");
        public final static Property ModelId = new Property(2, String.class, "modelId", false, "modelId");
        public final static Property VariantId = new Property(3, String.class, "variantId", false, "variantId");
        public final static Property PcodeId = new Property(4, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(5, String.class, "symptomId", false, "symptomId");
        public final static Property StepId = new Property(6, String.class, "stepId", false, "stepId");
        public final static Property ActionId = new Property(7, String.class, "actionId", false, "actionId");
        public final static Property ActionText = new Property(8, String.class, "actionText", false, "actionText");
        public final static Property YesSelected = new Property(9, boolean.class, "yesSelected", false, "yesSelected");
        public final static Property NoSelected = new Property(10, boolean.class, "noSelected", false, "noSelected");
        public final static Property YesActionParameter = new Property(11, String.class, "yesActionParameter", false, "yesActionParameter");
        public final static Property YesInputValue = new Property(12, String.class, "yesInputValue", false, "yesInputValue");
        public final static Property NoActionParameter = new Property(13, String.class, "noActionParameter", false, "noActionParameter");
        public final static Property NoInputValue = new Property(14, String.class, "noInputValue", false, "noInputValue");
        public final static Property CreatedBy = new Property(15, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(16, String.class, "createdAt", false, "createdAt");
    }

}
