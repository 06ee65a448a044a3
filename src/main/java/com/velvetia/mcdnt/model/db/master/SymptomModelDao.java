/*
 * Maps Symptom objects to rows of the SQLite table mst_symptom through greenDAO's AbstractDao, in
 * the same way the step DAO does for steps. The Property ordinals, the createTable column order,
 * the readEntity offsets and the bindValues positions (ordinal plus one) describe the same ten
 * columns and must change together. The active flag is stored as nullable TEXT, while IsAttachment
 * is the only boolean column and is stored as a 0 or 1 integer. The unique index allows one row
 * for each combination of symptom id, language, creator and variant.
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
 * DAO for table "mst_symptom".
 */
public class SymptomModelDao extends AbstractDao<Symptom, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name and must be kept in step with
     * it.
     */
    public static final String TABLENAME = "mst_symptom";

    /**
     * Properties of entity Symptom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SymptomId = new Property(1, String.class, "symptomId", false, "symptomId");
        public final static Property Symptom = new Property(2, String.class, "symptom", false, "symptom");
        public final static Property VariantId = new Property(3, String.class, "variantId", false, "variantId");
        public final static Property DownloadStatus = new Property(4, String.class, "downloadStatus", false, "downloadStatus");
        /**
         * Unlike the attachment flag, this is a String column, and the entity exposes it through
         * getActive and setActive.
         */
        public final static Property IsActive = new Property(5, String.class, "isActive", false, "isActive");
        public final static Property LanguageId = new Property(6, String.class, "languageId", false, "languageId");
        /**
         * This is the only primitive column, so it is NOT NULL and is read without an isNull
         * check.
         */
        public final static Property IsAttachment = new Property(7, boolean.class, "IsAttachment", false, "IsAttachment");
        public final static Property CreatedBy = new Property(8, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(9, String.class, "createdAt", false, "createdAt");

    }


    /**
     * Is null when the one-argument constructor is used, and attachEntity passes that null to each
     * Symptom.
     */
    private CfmDaoSession daoSession;


    public SymptomModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it to each Symptom.
     */
    public SymptomModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX statements,
        // so repeated creation with true does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_symptom\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"symptomId\" TEXT," + // 1: symptomId
                "\"symptom\" TEXT," + // 2: symptom
                "\"variantId\" TEXT," + // 3: variantId
                "\"downloadStatus\" TEXT," + // 4: downloadStatus
                "\"isActive\" TEXT," + // 5: isActive
                "\"languageId\" TEXT," + // 6: languageId
                "\"IsAttachment\" INTEGER NOT NULL ," + // 7: IsAttachment
                "\"createdBy\" TEXT," + // 8: createdBy
                "\"createdAt\" TEXT);"); // 9: createdAt
        // Inserting a second row with the same symptomId, languageId, createdBy and variantId
        // fails; because SQLite treats NULLs as distinct here, rows with a NULL in any of these
        // columns are not checked against each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_symptom_symptomId_languageId_createdBy_variantId ON \"mst_symptom\"" + " (\"symptomId\" ASC,\"languageId\" ASC,\"createdBy\" ASC,\"variantId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when the table is missing; the index is dropped with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_symptom\"";
        db.execSQL(sql);
    }

    @Override
    protected final void attachEntity(Symptom entity) {
        super.attachEntity(entity);
        // Runs after the base DAO has registered the entity, so the Symptom can reach the session.
        entity.setDatabase(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Symptom entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Symptom entity) {
        // A null id means the Symptom has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, offset positions it after any columns that
        // come earlier in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Symptom entity, long rowId) {
        // The rowid returned by SQLite equals the INTEGER PRIMARY KEY id, so it is copied into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Symptom readEntity(Cursor cursor, int offset) {
        // Reads ten columns starting at offset; for example, with offset 0 the isActive text comes
        // from column 5 and IsAttachment from column 7, which gives true for any non-zero value.
        Symptom entity = new Symptom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // symptomId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symptom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isActive
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // languageId
            cursor.getShort(offset + 7) != 0, // IsAttachment
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdBy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Symptom entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymptomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSymptom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVariantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The active value stays a string, so a stored NULL becomes a null string, not false.
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguageId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachment(cursor.getShort(offset + 7) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Symptom entity) {
        // Clearing first makes every null field go in as SQL NULL, not as the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unset id is left unbound, so SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(2, symptomId);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(3, symptom);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }

        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(5, downloadStatus);
        }

        String isActive = entity.getActive();
        if (isActive != null) {
            stmt.bindString(6, isActive);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(7, languageId);
        }
        // Stores the attachment flag as 1 or 0, matching the check against zero in readEntity.
        stmt.bindLong(8, entity.isAttachment() ? 1L: 0L);

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(9, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(10, createdAt);
        }
    }
    
    /**
     * Same bindings as the DatabaseStatement overload for Android's SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Symptom entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(2, symptomId);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(3, symptom);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(4, variantId);
        }

        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(5, downloadStatus);
        }

        String isActive = entity.getActive();
        if (isActive != null) {
            stmt.bindString(6, isActive);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(7, languageId);
        }
        stmt.bindLong(8, entity.isAttachment() ? 1L: 0L);

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(9, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(10, createdAt);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to change loaded Symptom objects in place, as the setter-based
        // readEntity does.
        return true;
    }
    

}
