/*
 * Maps rows of the mst_prechecks_mechanical SQLite table to PreChecksMechanicalModel objects and
 * back, on top of greenDAO's AbstractDao with a Long key. Properties gives each field a column
 * position. createTable declares the columns in that same order, the bindValues overloads write
 * each field to statement slot position plus one, and the readEntity overloads read it from cursor
 * column offset plus position. Inserts leave a null id unbound so SQLite assigns one, and
 * updateKeyAfterInsert copies it into the entity. attachEntity hands each entity the session kept
 * from the two-argument constructor.
 */
package com.velvetia.mcdnt.model.db.master;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the nullable id column; hasKey treats only a non-null id as a key.
 */
public class PreChecksMechanicalModelDao extends AbstractDao<PreChecksMechanicalModel, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of using the constant,
     * so a rename must change all three places.
     */
    public static final String TABLENAME = "mst_prechecks_mechanical";

    /**
     * Properties of entity PreChecksMechanicalModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column position: readEntity reads the field at offset plus this
         * number, and bindValues binds it at this number plus one. The boolean marks Id as the
         * primary key. Reordering these without changing createTable, bindValues and readEntity
         * would mix up columns.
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
         * The primitive types here (int, double, boolean) map to NOT NULL columns and are bound on
         * every insert. The String and Long fields are left unbound when null.
         */
        public final static Property DisplayOrder = new Property(8, int.class, "displayOrder", false, "displayOrder");
        public final static Property MinRange = new Property(9, double.class, "minRange", false, "minRange");
        public final static Property MaxRange = new Property(10, double.class, "maxRange", false, "maxRange");
        public final static Property MinRangeValidationMessage = new Property(11, String.class, "minRangeValidationMessage", false, "minRangeValidationMessage");
        public final static Property MaxRangeValidationMessage = new Property(12, String.class, "maxRangeValidationMessage", false, "maxRangeValidationMessage");
        public final static Property YesActionMessage = new Property(13, String.class, "yesActionMessage", false, "yesActionMessage");
        public final static Property NoActionMessage = new Property(14, String.class, "noActionMessage", false, "noActionMessage");
        public final static Property LanguageId = new Property(15, String.class, "languageId", false, "languageId");
        public final static Property IsActive = new Property(16, String.class, "isActive", false, "isActive");
        /**
         * isMandatory is a Java boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsMandatory = new Property(17, boolean.class, "isMandatory", false, "isMandatory");
        public final static Property CreatedBy = new Property(18, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(19, String.class, "createdAt", false, "createdAt");
    }

    /**
     * This stays null when the one-argument constructor is used, and attachEntity passes whatever
     * is held here to each entity.
     */
    private com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession;


    public PreChecksMechanicalModelDao(DaoConfig config) {
        super(config);
    }
    
    public PreChecksMechanicalModelDao(DaoConfig config, com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement below. With ifNotExists true, neither
        // statement fails on a database that already has the table and index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL into it makes SQLite assign a
        // new id larger than any it has used for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_prechecks_mechanical\" (" + //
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
                "\"yesActionMessage\" TEXT," + // 13: yesActionMessage
                "\"noActionMessage\" TEXT," + // 14: noActionMessage
                "\"languageId\" TEXT," + // 15: languageId
                "\"isActive\" TEXT," + // 16: isActive
                "\"isMandatory\" INTEGER NOT NULL ," + // 17: isMandatory
                "\"createdBy\" TEXT," + // 18: createdBy
                "\"createdAt\" TEXT);"); // 19: createdAt
        // This index rejects a second row with the same pcodeId, symptomId, checklistId,
        // languageId and createdBy. SQLite treats NULLs as distinct in unique indexes, so rows
        // with a null in any of these five columns never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_prechecks_mechanical_pcodeId_symptomId_checklistId_languageId_createdBy ON \"mst_prechecks_mechanical\"" +
                " (\"pcodeId\" ASC,\"symptomId\" ASC,\"checklistId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index, because SQLite drops indexes together
        // with their table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_prechecks_mechanical\"";
        db.execSQL(sql);
    }

    /**
     * This fills the 20 parameter slots of a statement whose columns follow the Properties order.
     * Each slot number is the property ordinal plus one, because SQLite parameters start at 1. The
     * SQLiteStatement overload below repeats this mapping and must be kept in step with it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreChecksMechanicalModel entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // a value left over from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound when it is null lets the AUTOINCREMENT column assign it on
            // insert.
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
        // displayOrder, minRange and maxRange are primitives, so they are bound unconditionally,
        // matching their NOT NULL columns. displayOrder is an int widened to long.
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
 
        String yesActionMessage = entity.getYesActionMessage();
        if (yesActionMessage != null) {
            stmt.bindString(14, yesActionMessage);
        }
 
        String noActionMessage = entity.getNoActionMessage();
        if (noActionMessage != null) {
            stmt.bindString(15, noActionMessage);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(16, languageId);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(17, isActive);
        }
        // true is stored as 1 and false as 0, and readEntity reads any non-zero value back as
        // true. Example: isMandatory true binds 1 into slot 18, which is read back from column
        // offset plus 17 as true.
        stmt.bindLong(18, entity.getIsMandatory() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(19, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(20, createdAt);
        }
    }

    /**
     * This does the same column mapping as the DatabaseStatement overload above, but for Android's
     * SQLiteStatement; a column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreChecksMechanicalModel entity) {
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
 
        String yesActionMessage = entity.getYesActionMessage();
        if (yesActionMessage != null) {
            stmt.bindString(14, yesActionMessage);
        }
 
        String noActionMessage = entity.getNoActionMessage();
        if (noActionMessage != null) {
            stmt.bindString(15, noActionMessage);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(16, languageId);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(17, isActive);
        }
        stmt.bindLong(18, entity.getIsMandatory() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(19, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(20, createdAt);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(PreChecksMechanicalModel entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey and hasKey see it after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PreChecksMechanicalModel entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PreChecksMechanicalModel entity) {
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, so it sits at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity of this type. The type has setters, which the
        // three-argument readEntity uses to overwrite an instance.
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public PreChecksMechanicalModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. offset is the index of the id column, and the
        // other fields follow in Properties order, so the entity can be read from a slice of a
        // wider row. Nullable columns become null when SQL NULL, while the NOT NULL numeric
        // columns are read directly. Example: with offset 3, isMandatory is read from column 20
        // and is true when it holds 1.
        PreChecksMechanicalModel entity = new PreChecksMechanicalModel( //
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
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // yesActionMessage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // noActionMessage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // languageId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isActive
            cursor.getShort(offset + 17) != 0, // isMandatory
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createdBy
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PreChecksMechanicalModel entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor form above. A NULL column sets the matching string field back to null.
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
        entity.setYesActionMessage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNoActionMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLanguageId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsActive(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsMandatory(cursor.getShort(offset + 17) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreatedAt(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
     
    /** @inheritdoc */
    @Override
    protected final void attachEntity(PreChecksMechanicalModel entity) {
        // Calls the base hook first, then gives the entity the session stored by the two-argument
        // constructor, or null if the one-argument constructor built this DAO.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }
    
}
