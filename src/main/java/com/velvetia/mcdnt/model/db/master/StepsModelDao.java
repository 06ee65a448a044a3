/*
 * Maps Step objects to rows of the SQLite table mst_step through greenDAO's AbstractDao, keyed by
 * an auto-assigned Long row id. Each Property ordinal in Properties is also the cursor column
 * index and, plus one, the statement parameter position, so Properties, createTable, readEntity
 * and both bindValues overloads must list the 17 columns in the same order. The base DAO calls
 * bindValues to write, readEntity to load, and updateKeyAfterInsert to copy the new row id back.
 * attachEntity then gives each tracked Step the session passed to the constructor.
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
 * DAO for table "mst_step".
 */
public class StepsModelDao extends AbstractDao<Step, Long> {

    /**
     * The SQL in createTable and dropTable writes the table name out again, so renaming it means
     * changing all three places.
     */
    public static final String TABLENAME = "mst_step";

    /**
     * Properties of entity Step.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity reads at offset plus this value;
         * the boolean true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property VariantId = new Property(1, String.class, "variantId", false, "variantId");
        public final static Property PcodeId = new Property(2, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(3, String.class, "symptomId", false, "symptomId");
        public final static Property LanguageId = new Property(4, String.class, "languageId", false, "languageId");
        public final static Property IsMainStep = new Property(5, boolean.class, "isMainStep", false, "isMainStep");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "sequence");
        public final static Property StepSequence = new Property(7, String.class, "stepSequence", false, "stepSequence");
        public final static Property ParentStepId = new Property(8, String.class, "parentStepId", false, "parentStepId");
        public final static Property StepId = new Property(9, String.class, "stepId", false, "stepId");
        public final static Property Step = new Property(10, String.class, "step", false, "step");
        public final static Property YesStepId = new Property(11, String.class, "yesStepId", false, "yesStepId");
        public final static Property NoStepId = new Property(12, String.class, "noStepId", false, "noStepId");
        /**
         * The Java property is isActive but the column is named active, so raw SQL must use active
         * while QueryBuilder code can use this Property.
         */
        public final static Property IsActive = new Property(13, boolean.class, "isActive", false, "active");
        public final static Property ActionActive = new Property(14, boolean.class, "actionActive", false, "actionActive");
        public final static Property CreatedBy = new Property(15, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(16, String.class, "createdAt", false, "createdAt");

    }


    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private CfmDaoSession daoSession;


    public StepsModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can hand it to each Step.
     */
    public StepsModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the table and the index statements, so calling this with
        // true on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans and sequence are INTEGER NOT NULL because the entity holds primitives, which
        // the read code fetches without null checks; every text column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_step\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"variantId\" TEXT," + // 1: variantId
                "\"pcodeId\" TEXT," + // 2: pcodeId
                "\"symptomId\" TEXT," + // 3: symptomId
                "\"languageId\" TEXT," + // 4: languageId
                "\"isMainStep\" INTEGER NOT NULL ," + // 5: isMainStep
                "\"sequence\" INTEGER NOT NULL ," + // 6: sequence
                "\"stepSequence\" TEXT," + // 7: stepSequence
                "\"parentStepId\" TEXT," + // 8: parentStepId
                "\"stepId\" TEXT," + // 9: stepId
                "\"step\" TEXT," + // 10: step
                "\"yesStepId\" TEXT," + // 11: yesStepId
                "\"noStepId\" TEXT," + // 12: noStepId
                "\"active\" INTEGER NOT NULL ," + // 13: isActive
                "\"actionActive\" INTEGER NOT NULL ," + // 14: actionActive
                "\"createdBy\" TEXT," + // 15: createdBy
                "\"createdAt\" TEXT);"); // 16: createdAt
        // A second row with the same six values violates this index and the insert fails; SQLite
        // treats NULLs as distinct here, so rows with a NULL in any of these columns never
        // conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_step_variantId_pcodeId_symptomId_languageId_stepId_createdBy ON \"mst_step\"" + " (\"variantId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"languageId\" ASC,\"stepId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; SQLite
        // drops the unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_step\"";
        db.execSQL(sql);
    }

    @Override
    protected final void attachEntity(Step entity) {
        super.attachEntity(entity);
        // Runs after the base DAO has registered the entity, giving the Step the session it can
        // use to reach other DAOs.
        entity.setDatabase(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Step entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Step entity) {
        // A Step whose id is still null counts as not yet stored, so its id comes from the insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, so it is read at offset + 0; offset is
        // non-zero when earlier columns in the row belong to other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Step entity, long rowId) {
        // Because id is INTEGER PRIMARY KEY, the SQLite rowid returned by the insert is the id
        // value itself.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Step readEntity(Cursor cursor, int offset) {
        // Reads 17 consecutive columns from offset; for example, with offset 3 the id comes from
        // column 3 and createdAt from column 19. A text column holding SQL NULL becomes null, and
        // a boolean column is true for any non-zero value, so 0 gives false and 1 or 2 give true.
        Step entity = new Step( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // variantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symptomId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // languageId
            cursor.getShort(offset + 5) != 0, // isMainStep
            cursor.getInt(offset + 6), // sequence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stepSequence
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentStepId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stepId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // step
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // yesStepId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // noStepId
            cursor.getShort(offset + 13) != 0, // isActive
            cursor.getShort(offset + 14) != 0, // actionActive
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // createdBy
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Step entity, int offset) {
        // Overwrites every field of an existing Step in place, using the same column order and
        // null handling as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVariantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymptomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMainStep(cursor.getShort(offset + 5) != 0);
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setStepSequence(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentStepId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStepId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStep(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setYesStepId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNoStepId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActive(cursor.getShort(offset + 13) != 0);
        entity.setActionActive(cursor.getShort(offset + 14) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Step entity) {
        // The statement is reused for many entities, so old parameters are cleared first; a null
        // field then leaves its parameter unbound, which SQLite reads as NULL instead of the
        // previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is unset nothing is bound, so the column gets NULL and SQLite assigns the
            // next autoincrement id.
            stmt.bindLong(1, id);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(2, variantId);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
        // Booleans are stored as 1 or 0, the values readEntity turns back into true and false.
        stmt.bindLong(6, entity.isMainStep() ? 1L: 0L);
        // The int sequence is widened to long for binding and read back with getInt.
        stmt.bindLong(7, entity.getSequence());

        String stepSequence = entity.getStepSequence();
        if (stepSequence != null) {
            stmt.bindString(8, stepSequence);
        }

        String parentStepId = entity.getParentStepId();
        if (parentStepId != null) {
            stmt.bindString(9, parentStepId);
        }

        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(10, stepId);
        }

        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(11, step);
        }

        String yesStepId = entity.getYesStepId();
        if (yesStepId != null) {
            stmt.bindString(12, yesStepId);
        }

        String noStepId = entity.getNoStepId();
        if (noStepId != null) {
            stmt.bindString(13, noStepId);
        }
        // Parameters 14 and 15 are columns 13 and 14: the stored column active and then
        // actionActive.
        stmt.bindLong(14, entity.isActive() ? 1L: 0L);
        stmt.bindLong(15, entity.isActionActive() ? 1L: 0L);

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(16, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(17, createdAt);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload but against Android's
     * SQLiteStatement, so a change to one overload has to be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Step entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(2, variantId);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
        stmt.bindLong(6, entity.isMainStep() ? 1L: 0L);
        stmt.bindLong(7, entity.getSequence());

        String stepSequence = entity.getStepSequence();
        if (stepSequence != null) {
            stmt.bindString(8, stepSequence);
        }

        String parentStepId = entity.getParentStepId();
        if (parentStepId != null) {
            stmt.bindString(9, parentStepId);
        }

        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(10, stepId);
        }

        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(11, step);
        }

        String yesStepId = entity.getYesStepId();
        if (yesStepId != null) {
            stmt.bindString(12, yesStepId);
        }

        String noStepId = entity.getNoStepId();
        if (noStepId != null) {
            stmt.bindString(13, noStepId);
        }
        stmt.bindLong(14, entity.isActive() ? 1L: 0L);
        stmt.bindLong(15, entity.isActionActive() ? 1L: 0L);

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
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO change loaded Step objects in place, which the
        // setter-based readEntity overload does.
        return true;
    }
}
