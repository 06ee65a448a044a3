/*
 * Maps StepParameterModel objects to rows of the mst_steps_parameters SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. Schema creation and removal, statement binding and
 * cursor reading all follow one order of eleven columns. That order is shared by the Properties
 * ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor offsets.
 * Inserted entities receive their generated id through updateKeyAfterInsert, and attached entities
 * receive the DAO's session. Every value is a plain string, long or boolean, so no type converter
 * takes part.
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
 * DAO for table "{@value #TABLENAME }".
 */
public class StepParameterModelDao extends AbstractDao<StepParameterModel, Long> {
    public static final String TABLENAME = "mst_steps_parameters";
    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity hands
     * entities a null session.
     */
    private CfmDaoSession daoSession;
    public StepParameterModelDao(DaoConfig config) {
        super(config);
    }

    public StepParameterModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    /**
     * Ordinals here are column positions; the cursor offsets in readEntity and the bind indexes
     * (ordinal plus one) depend on them.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property ParameterId = new Property(1, String.class, "parameterId", false, "parameterId");
        public static final Property StepId = new Property(2, String.class, "stepId", false, "stepId");
        public static final Property ParameterLabel = new Property(3, String.class, "parameterLabel", false, "parameterLabel");
        /**
         * Position is a String mapped to a TEXT column, so SQL ordering on it compares text: "10"
         * sorts before "2".
         */
        public static final Property Position = new Property(4, String.class, "position", false, "position");
        public static final Property VariantId = new Property(5, String.class, "variantId", false, "variantId");
        public static final Property IsMandatory = new Property(6, boolean.class, "isMandatory", false, "isMandatory");
        public static final Property Active = new Property(7, boolean.class, "active", false, "active");
        public static final Property LanguageId = new Property(8, String.class, "languageId", false, "languageId");
        public static final Property CreatedBy = new Property(9, String.class, "createdBy", false, "createdBy");
        public static final Property CreatedAt = new Property(10, String.class, "createdAt", false, "createdAt");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both the CREATE TABLE and the CREATE UNIQUE INDEX, so a repeated call with
        // ifNotExists true leaves an existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ").append(constraint);
        builder.append("\"mst_steps_parameters\" (");
        // A null id left unbound on insert lets SQLite generate the next key.
        builder.append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"parameterId\" TEXT,"); // 1: parameterId
        builder.append("\"stepId\" TEXT,"); // 2: stepId
        builder.append("\"parameterLabel\" TEXT,"); // 3: parameterLabel
        builder.append("\"position\" TEXT,"); // 4: position
        // isMandatory and active are INTEGER NOT NULL holding 0 or 1, so they are always bound and
        // read without a null check.
        builder.append("\"variantId\" TEXT," + // 5: variantId
                                    "\"isMandatory\" INTEGER NOT NULL ," + // 6: isMandatory
                                    "\"active\" INTEGER NOT NULL ," + // 7: active
                                    "\"languageId\" TEXT," + // 8: languageId
                                    "\"createdBy\" TEXT," + // 9: createdBy
                                    "\"createdAt\" TEXT);"); // 10: createdAt
        db.execSQL(builder.toString());
        // Runs after the table exists. It forbids two rows with equal parameterId, stepId,
        // variantId, languageId and createdBy, but SQLite treats NULLs as distinct, so a null in
        // any of the five never triggers a conflict.
        builder = new StringBuilder("CREATE UNIQUE INDEX ").append(constraint);
        builder.append("IDX_mst_steps_parameters_parameterId_stepId_variantId_languageId_createdBy ON \"mst_steps_parameters\"");
        builder.append(" (\"parameterId\" ASC,\"stepId\" ASC,\"variantId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder("DROP TABLE ");
        builder.append(ifExists ? "IF EXISTS " : "").append("\"mst_steps_parameters\"");
        db.execSQL(builder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepParameterModel entity) {
        // Clears earlier values so unbound parameters below become NULL when greenDAO reuses the
        // statement for another entity.
        stmt.clearBindings();
 
        // Parameter 1 stays NULL for an entity without an id, which makes an insert take a
        // generated key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String parameterId = entity.getParameterId();
        if (parameterId != null) {
            stmt.bindString(2, parameterId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        String parameterLabel = entity.getParameterLabel();
        if (parameterLabel != null) {
            stmt.bindString(4, parameterLabel);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(5, position);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(6, variantId);
        }
        // Both flags are always bound as 1 for true and 0 for false, matching their NOT NULL
        // columns.
        stmt.bindLong(7, entity.isMandatory() ? 1L: 0L);
        stmt.bindLong(8, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(11, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepParameterModel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change
        // must be made in both with the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String parameterId = entity.getParameterId();
        if (parameterId != null) {
            stmt.bindString(2, parameterId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        String parameterLabel = entity.getParameterLabel();
        if (parameterLabel != null) {
            stmt.bindString(4, parameterLabel);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(5, position);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(6, variantId);
        }
        stmt.bindLong(7, entity.isMandatory() ? 1L: 0L);
        stmt.bindLong(8, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(11, createdAt);
        }
    }

    @Override
    protected final void attachEntity(StepParameterModel entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, giving it this DAO's stored session.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the row's starting offset; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepParameterModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes Java null; the two flags
        // use getShort and treat any non-zero value as true. With offset 0, position is read from
        // column 4 and active from column 7.
        StepParameterModel entity = new StepParameterModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parameterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stepId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parameterLabel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // position
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // variantId
            cursor.getShort(offset + 6) != 0, // isMandatory
            cursor.getShort(offset + 7) != 0, // active
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // languageId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdBy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepParameterModel entity, int offset) {
        // Refreshes an existing entity with the same column offsets as the constructing form
        // above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParameterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParameterLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVariantId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsMandatory(cursor.getShort(offset + 6) != 0);
        entity.setActive(cursor.getShort(offset + 7) != 0);
        entity.setLanguageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepParameterModel entity, long rowId) {
        // The row id from the insert equals the INTEGER PRIMARY KEY value, so storing it gives the
        // entity its database id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepParameterModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepParameterModel entity) {
        // True only when an id is present; a null entity is not expected here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO treat these entities as mutable, updating existing rows and refilling
        // instances in place.
        return true;
    }
    
}
