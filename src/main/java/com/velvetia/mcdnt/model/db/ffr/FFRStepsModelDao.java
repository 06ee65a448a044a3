/*
 * Maps FFRStepsModel objects to rows of the SQLite table ffr_steps through greenDAO's AbstractDao,
 * keyed by a Long id that SQLite can assign. createTable builds the table and a seven-column
 * unique index; dropTable removes both. On writes, bindValues puts fields into reused statements
 * at ordinal + 1. If id is null it is left unbound, SQLite picks the row id, and
 * updateKeyAfterInsert copies that value back into the entity. On reads, readKey and the
 * readEntity methods rebuild entities from cursor columns starting at a given offset. Every
 * attached entity receives the session stored by the two-argument constructor.
 */
package com.velvetia.mcdnt.model.db.ffr;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ffr_steps".
 */
public class FFRStepsModelDao extends AbstractDao<FFRStepsModel, Long> {

    /**
     * Every SQL statement here uses this name, but createTable and dropTable repeat the literal
     * inline, so a rename has to change all three.
     */
    public static final String TABLENAME = "ffr_steps";

    /**
     * Properties of entity FFRStepsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key. It is a boxed Long so that null can mean "not stored yet":
         * bindValues then leaves it unbound and SQLite assigns the value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FfrId = new Property(1, String.class, "ffrId", false, "ffrId");
        public final static Property ModelId = new Property(2, String.class, "modelId", false, "modelId");
        public final static Property VariantId = new Property(3, String.class, "variantId", false, "variantId");
        public final static Property PcodeId = new Property(4, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(5, String.class, "symptomId", false, "symptomId");
        /**
         * Primitive boolean stored as INTEGER NOT NULL. Unlike every other property here, it has
         * no null state and is bound and read without a null check.
         */
        public final static Property IsMainStep = new Property(6, boolean.class, "isMainStep", false, "isMainStep");
        /**
         * parentStepId, yesStepId and noStepId are plain TEXT columns with no foreign-key
         * constraint, so the database never checks that the step they name exists.
         */
        public final static Property ParentStepId = new Property(7, String.class, "parentStepId", false, "parentStepId");
        public final static Property StepId = new Property(8, String.class, "stepId", false, "stepId");
        public final static Property Step = new Property(9, String.class, "step", false, "step");
        /**
         * Bound at index 11 and read from cursor column offset+10, the same ordinal + 1 pattern as
         * every other property.
         */
        public final static Property YesStepId = new Property(10, String.class, "yesStepId", false, "yesStepId");
        public final static Property NoStepId = new Property(11, String.class, "noStepId", false, "noStepId");
        public final static Property FfrComments = new Property(12, String.class, "ffrComments", false, "ffrComments");
        public final static Property ParameterId = new Property(13, String.class, "parameterId", false, "parameterId");
        public final static Property ParameterLabel = new Property(14, String.class, "parameterLabel", false, "parameterLabel");
        public final static Property ParameterValue = new Property(15, String.class, "parameterValue", false, "parameterValue");
        public final static Property CreatedBy = new Property(16, String.class, "createdBy", false, "createdBy");
        /**
         * Highest ordinal, 17. A new property needs ordinal 18 plus a matching column at the end
         * of createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property CreatedAt = new Property(17, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity then passes null to each entity.
     */
    private CfmDaoSession daoSession;


    public FFRStepsModelDao(DaoConfig config) {
        super(config);
    }
    
    public FFRStepsModelDao(DaoConfig config, CfmDaoSession daoSession) {
        // Keeps the session so that attachEntity can pass it to every entity this DAO attaches.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index. With ifNotExists true a repeated
        // call changes nothing; with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes id the SQLite rowid, and AUTOINCREMENT stops SQLite from
        // reusing the id of a deleted highest row. The unique index that follows rejects a second
        // row with the same ffrId, modelId, variantId, pcodeId, symptomId, stepId and createdBy.
        // SQLite treats NULLs in a unique index as distinct, so rows with a null in any of those
        // columns never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"ffr_steps\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ffrId\" TEXT," + // 1: ffrId
                "\"modelId\" TEXT," + // 2: modelId
                "\"variantId\" TEXT," + // 3: variantId
                "\"pcodeId\" TEXT," + // 4: pcodeId
                "\"symptomId\" TEXT," + // 5: symptomId
                "\"isMainStep\" INTEGER NOT NULL ," + // 6: isMainStep
                "\"parentStepId\" TEXT," + // 7: parentStepId
                "\"stepId\" TEXT," + // 8: stepId
                "\"step\" TEXT," + // 9: step
                "\"yesStepId\" TEXT," + // 10: yesStepId
                "\"noStepId\" TEXT," + // 11: noStepId
                "\"ffrComments\" TEXT," + // 12: ffrComments
                "\"parameterId\" TEXT," + // 13: parameterId
                "\"parameterLabel\" TEXT," + // 14: parameterLabel
                "\"parameterValue\" TEXT," + // 15: parameterValue
                "\"createdBy\" TEXT," + // 16: createdBy
                "\"createdAt\" TEXT);"); // 17: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ffr_steps_ffrId_modelId_variantId_pcodeId_symptomId_stepId_createdBy " +
                "ON \"ffr_steps\"" +
                " (\"ffrId\" ASC,\"modelId\" ASC,\"variantId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"stepId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index. With ifExists false, dropping a table
        // that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_steps\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity at bind index ordinal + 1; for example, stepId (ordinal 8) goes to index 9
     * and createdAt (17) to index 18. Null Strings are skipped and stay SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FFRStepsModel entity) {
        // Statements are reused between entities. Without this reset, a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so an insert gets the next id from SQLite. A non-null id is
        // written as given, and inserting an id already in the table violates the primary key.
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
        // Always bound: true becomes 1 and false becomes 0, which the NOT NULL column requires.
        stmt.bindLong(7, entity.isMainStep() ? 1L: 0L);
 
        String parentStepId = entity.getParentStepId();
        if (parentStepId != null) {
            stmt.bindString(8, parentStepId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(9, stepId);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(10, step);
        }
 
        String yesStepId = entity.getYesStepId();
        if (yesStepId != null) {
            stmt.bindString(11, yesStepId);
        }
 
        String noStepId = entity.getNoStepId();
        if (noStepId != null) {
            stmt.bindString(12, noStepId);
        }
 
        String ffrComments = entity.getFfrComments();
        if (ffrComments != null) {
            stmt.bindString(13, ffrComments);
        }
 
        String parameterId = entity.getParameterId();
        if (parameterId != null) {
            stmt.bindString(14, parameterId);
        }
 
        String parameterLabel = entity.getParameterLabel();
        if (parameterLabel != null) {
            stmt.bindString(15, parameterLabel);
        }
 
        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(16, parameterValue);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(17, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(18, createdAt);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two must stay identical, field by field and index by index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FFRStepsModel entity) {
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
        stmt.bindLong(7, entity.isMainStep() ? 1L: 0L);
 
        String parentStepId = entity.getParentStepId();
        if (parentStepId != null) {
            stmt.bindString(8, parentStepId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(9, stepId);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(10, step);
        }
 
        String yesStepId = entity.getYesStepId();
        if (yesStepId != null) {
            stmt.bindString(11, yesStepId);
        }
 
        String noStepId = entity.getNoStepId();
        if (noStepId != null) {
            stmt.bindString(12, noStepId);
        }
 
        String ffrComments = entity.getFfrComments();
        if (ffrComments != null) {
            stmt.bindString(13, ffrComments);
        }
 
        String parameterId = entity.getParameterId();
        if (parameterId != null) {
            stmt.bindString(14, parameterId);
        }
 
        String parameterLabel = entity.getParameterLabel();
        if (parameterLabel != null) {
            stmt.bindString(15, parameterLabel);
        }
 
        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(16, parameterValue);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(17, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(18, createdAt);
        }
    }

    @Override
    protected final void attachEntity(FFRStepsModel entity) {
        // Lets AbstractDao register the entity first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. SQL NULL gives a null
        // key; otherwise getLong is boxed into a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FFRStepsModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+17, in constructor order. SQL
        // NULL becomes Java null for each column except isMainStep.
        FFRStepsModel entity = new FFRStepsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ffrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pcodeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symptomId
            cursor.getShort(offset + 6) != 0, // isMainStep
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // parentStepId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stepId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // step
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // yesStepId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // noStepId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ffrComments
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parameterId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // parameterLabel
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // parameterValue
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createdBy
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FFRStepsModel entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, so an object already
        // in memory is refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFfrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVariantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPcodeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSymptomId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
        entity.setMainStep(cursor.getShort(offset + 6) != 0);
        entity.setParentStepId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStepId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStep(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYesStepId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNoStepId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFfrComments(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParameterId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParameterLabel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParameterValue(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedBy(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreatedAt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FFRStepsModel entity, long rowId) {
        // Because id is the INTEGER PRIMARY KEY, rowid and id are the same value. For example, an
        // insert that SQLite gave rowid 42 leaves entity.getId() equal to 42 and returns 42 as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FFRStepsModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FFRStepsModel entity) {
        // This reads the entity without a null check, so a non-null entity is required. It returns
        // false until an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true, so AbstractDao treats every FFRStepsModel as updateable without any
        // per-entity check.
        return true;
    }
    
}
