/*
 * Maps PreChecksElectricalModel objects to rows of the mst_prechecks_electrical SQLite table
 * through greenDAO's AbstractDao. createTable builds the table and a unique index over five text
 * columns. The two bindValues overloads copy entity fields into 1-based statement parameters for
 * writes, and readKey and both readEntity methods read them back from 0-based cursor columns
 * shifted by an offset. After an insert, updateKeyAfterInsert stores the generated row id in the
 * entity, and attachEntity gives each loaded entity the session held in daoSession. Four things
 * must stay aligned: the Properties ordinals, the column order in createTable, the bind indexes
 * (ordinal + 1) and the cursor indexes (offset + ordinal).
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
 * DAO for table "mst_prechecks_electrical".
 */
public class PreChecksElectricalModelDao extends AbstractDao<PreChecksElectricalModel, Long> {

    /**
     * Used by the greenDAO base class and by query code to name the table. It must match the
     * literal table name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "mst_prechecks_electrical";

    /**
     * Properties of entity PreChecksElectricalModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is the cursor position relative to
         * offset and one less than the bind index; the fourth argument true marks id as the
         * primary key. For example, pcodeId has ordinal 1, cursor column offset + 1 and bind index
         * 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PcodeId = new Property(1, String.class, "pcodeId", false, "pcodeId");
        public final static Property Pcode = new Property(2, String.class, "pcode", false, "pcode");
        public final static Property SymptomId = new Property(3, String.class, "symptomId", false, "symptomId");
        public final static Property Symptom = new Property(4, String.class, "symptom", false, "symptom");
        public final static Property Variant = new Property(5, String.class, "variant", false, "variant");
        public final static Property ChecklistId = new Property(6, String.class, "checklistId", false, "checklistId");
        public final static Property Conditions = new Property(7, String.class, "conditions", false, "conditions");
        /**
         * displayOrder, minRange, maxRange and isMandatory use primitive types to match their NOT
         * NULL columns, so these fields can never carry null.
         */
        public final static Property DisplayOrder = new Property(8, int.class, "displayOrder", false, "displayOrder");
        public final static Property MinRange = new Property(9, double.class, "minRange", false, "minRange");
        public final static Property MaxRange = new Property(10, double.class, "maxRange", false, "maxRange");
        public final static Property MinRangeValidationMessage = new Property(11, String.class, "minRangeValidationMessage", false, "minRangeValidationMessage");
        public final static Property MaxRangeValidationMessage = new Property(12, String.class, "maxRangeValidationMessage", false, "maxRangeValidationMessage");
        public final static Property IsActive = new Property(13, String.class, "isActive", false, "isActive");
        public final static Property ElectricalInput = new Property(14, String.class, "electricalInput", false, "electricalInput");
        /**
         * Stored as an INTEGER column holding 1 or 0 rather than as text.
         */
        public final static Property IsMandatory = new Property(15, boolean.class, "isMandatory", false, "isMandatory");
        public final static Property LanguageId = new Property(16, String.class, "languageId", false, "languageId");
        public final static Property CreatedBy = new Property(17, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(18, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * on to each entity.
     */
    private CfmDaoSession daoSession;

    /**
     * Builds the DAO without a session, so loaded entities get a null session from attachEntity.
     */
    public PreChecksElectricalModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own copy of the session so that attachEntity can pass the concrete CfmDaoSession
     * type to entities.
     */
    public PreChecksElectricalModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement. With ifNotExists true both statements
        // are no-ops on an existing schema; with false, SQLite raises an error if the table or
        // index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the key when
        // parameter 1 is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_prechecks_electrical\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"pcodeId\" TEXT," + // 1: pcodeId
                "\"pcode\" TEXT," + // 2: pcode
                "\"symptomId\" TEXT," + // 3: symptomId
                "\"symptom\" TEXT," + // 4: symptom
                "\"variant\" TEXT," + // 5: variant
                "\"checklistId\" TEXT," + // 6: checklistId
                "\"conditions\" TEXT," + // 7: conditions
                "\"displayOrder\" INTEGER NOT NULL ," + // 8: displayOrder
                "\"minRange\" REAL NOT NULL ," + // 9: minRange
                "\"maxRange\" REAL NOT NULL ," + // 10: maxRange
                "\"minRangeValidationMessage\" TEXT," + // 11: minRangeValidationMessage
                "\"maxRangeValidationMessage\" TEXT," + // 12: maxRangeValidationMessage
                "\"isActive\" TEXT," + // 13: isActive
                "\"electricalInput\" TEXT," + // 14: electricalInput
                "\"isMandatory\" INTEGER NOT NULL ," + // 15: isMandatory
                "\"languageId\" TEXT," + // 16: languageId
                "\"createdBy\" TEXT," + // 17: createdBy
                "\"createdAt\" TEXT);"); // 18: createdAt
        // A second row with the same pcodeId, symptomId, checklistId, languageId and createdBy
        // violates this index and the insert fails. SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null in any of these columns never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_prechecks_electrical_pcodeId_symptomId_checklistId_languageId_createdBy" +
                " ON \"mst_prechecks_electrical\"" +
                " (\"pcodeId\" ASC,\"symptomId\" ASC,\"checklistId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so the unique index needs no separate
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_prechecks_electrical\"";
        db.execSQL(sql);
    }

    /**
     * Gives the loaded entity access to the DAO session.
     */
    @Override
    protected final void attachEntity(PreChecksElectricalModel entity) {
        // The base class handling runs first, then the entity receives the session, which may be
        // null.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreChecksElectricalModel entity) {
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a value bound for an earlier entity would stay at that index; after clearing,
        // every skipped index is bound as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid; for
        // example, a new entity with id null is stored with the generated key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(2, pcodeId);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(5, symptom);
        }

        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(6, variant);
        }

        String checklistId = entity.getChecklistId();
        if (checklistId != null) {
            stmt.bindString(7, checklistId);
        }

        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(8, conditions);
        }
        // Primitive fields are bound unconditionally because they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(9, entity.getDisplayOrder());
        stmt.bindDouble(10, entity.getMinRange());
        stmt.bindDouble(11, entity.getMaxRange());

        String minRangeValidationMessage = entity.getMinRangeValidationMessage();
        if (minRangeValidationMessage != null) {
            stmt.bindString(12, minRangeValidationMessage);
        }

        String maxRangeValidationMessage = entity.getMaxRangeValidationMessage();
        if (maxRangeValidationMessage != null) {
            stmt.bindString(13, maxRangeValidationMessage);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(14, isActive);
        }

        String electricalInput = entity.getElectricalInput();
        if (electricalInput != null) {
            stmt.bindString(15, electricalInput);
        }
        // Encodes true as 1 and false as 0. Both readEntity methods reverse this with getShort !=
        // 0, so any nonzero stored value reads back as true.
        stmt.bindLong(16, entity.getIsMandatory() ? 1L : 0L);

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(17, languageId);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(18, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(19, createdAt);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. A NULL id column yields null instead of 0, which keeps it
        // distinguishable from a real row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PreChecksElectricalModel readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's 19 columns sit anywhere in a wider cursor row; with offset
        // 5, id is read from column 5 and createdAt from column 23. Nullable columns are checked
        // with isNull first, while the primitive columns are read directly and rely on their NOT
        // NULL constraint.
        PreChecksElectricalModel entity = new PreChecksElectricalModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pcodeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symptomId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // symptom
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // variant
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // checklistId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // conditions
                cursor.getInt(offset + 8), // displayOrder
                cursor.getDouble(offset + 9), // minRange
                cursor.getDouble(offset + 10), // maxRange
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // minRangeValidationMessage
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // maxRangeValidationMessage
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isActive
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // electricalInput
                cursor.getShort(offset + 15) != 0, // isMandatory
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // languageId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createdBy
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // createdAt
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PreChecksElectricalModel entity, int offset) {
        // Refreshes an existing instance in place, with the same column positions and null
        // handling as the constructing overload, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPcodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymptomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSymptom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVariant(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChecklistId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConditions(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDisplayOrder(cursor.getInt(offset + 8));
        entity.setMinRange(cursor.getDouble(offset + 9));
        entity.setMaxRange(cursor.getDouble(offset + 10));
        entity.setMinRangeValidationMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaxRangeValidationMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsActive(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setElectricalInput(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value becomes true, which mirrors the 1/0 encoding used by
        // bindValues.
        entity.setIsMandatory(cursor.getShort(offset + 15) != 0);
        entity.setLanguageId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreatedBy(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreatedAt(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PreChecksElectricalModel entity, long rowId) {
        // rowId is the key SQLite generated for the inserted row. Writing it back means hasKey
        // returns true afterwards, so the same instance can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PreChecksElectricalModel entity) {
        // A null entity yields null instead of throwing, whereas hasKey dereferences its argument
        // without a check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PreChecksElectricalModel entity) {
        // Reports whether the entity already has a primary key; a new entity with id null returns
        // false until updateKeyAfterInsert sets one.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated in place, and not only
        // inserted or deleted.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreChecksElectricalModel entity) {
        // Mirrors the DatabaseStatement overload with identical indexes and null handling. A
        // column added or moved must be changed in both overloads, or the two write paths will
        // store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(2, pcodeId);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(5, symptom);
        }

        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(6, variant);
        }

        String checklistId = entity.getChecklistId();
        if (checklistId != null) {
            stmt.bindString(7, checklistId);
        }

        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(8, conditions);
        }
        // As in the other overload, the primitive fields are always bound, so parameters 9 to 11
        // and 16 are never left NULL.
        stmt.bindLong(9, entity.getDisplayOrder());
        stmt.bindDouble(10, entity.getMinRange());
        stmt.bindDouble(11, entity.getMaxRange());

        String minRangeValidationMessage = entity.getMinRangeValidationMessage();
        if (minRangeValidationMessage != null) {
            stmt.bindString(12, minRangeValidationMessage);
        }

        String maxRangeValidationMessage = entity.getMaxRangeValidationMessage();
        if (maxRangeValidationMessage != null) {
            stmt.bindString(13, maxRangeValidationMessage);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(14, isActive);
        }

        String electricalInput = entity.getElectricalInput();
        if (electricalInput != null) {
            stmt.bindString(15, electricalInput);
        }
        stmt.bindLong(16, entity.getIsMandatory() ? 1L : 0L);

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(17, languageId);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(18, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(19, createdAt);
        }
    }

}
