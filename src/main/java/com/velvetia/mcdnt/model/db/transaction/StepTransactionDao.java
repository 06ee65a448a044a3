/*
 * Maps StepTransaction objects to rows of step_transaction. Each row links a previousStepId to a
 * nextStepId for a given variantId, pcodeId, symptomId and createdBy, and has a Long id as its
 * auto-incremented primary key. When an entity with a null id is inserted, bindValues leaves
 * parameter 1 unbound, SQLite assigns the id, and updateKeyAfterInsert copies it back into the
 * entity. Properties, bindValues and readEntity share one column order: the offset equals the
 * ordinal, and the parameter is the ordinal plus one.
 */
package com.velvetia.mcdnt.model.db.transaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "step_transaction".
*/
public class StepTransactionDao extends AbstractDao<StepTransaction, Long> {

    public static final String TABLENAME = "step_transaction";

    /**
     * Properties of entity StepTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property. It uses a boxed Long so that a new entity can carry
         * null until the database assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property VariantId = new Property(1, String.class, "variantId", false, "variantId");
        public final static Property PcodeId = new Property(2, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(3, String.class, "symptomId", false, "symptomId");
        public final static Property PreviousStepId = new Property(4, String.class, "previousStepId", false, "previousStepId");
        public final static Property NextStepId = new Property(5, String.class, "nextStepId", false, "nextStepId");
        public final static Property CreatedBy = new Property(6, String.class, "createdBy", false, "createdBy");
    }

    /**
     * Only the two-argument constructor sets this field. Otherwise it stays null, and attachEntity
     * passes null to each entity.
     */
    private CfmDaoSession daoSession;


    public StepTransactionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the typed session so that attachEntity can give it to loaded entities.
     */
    public StepTransactionDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix applies to both the table and the index, so a repeated
        // call does nothing. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite hands out ids that are never reused, even after rows are
        // deleted. The unique index over the six text columns rejects a duplicate step link.
        // However, SQLite treats NULLs as distinct in a unique index, so rows with a null in any
        // of those columns are not caught as duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"step_transaction\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"variantId\" TEXT," + // 1: variantId
                "\"pcodeId\" TEXT," + // 2: pcodeId
                "\"symptomId\" TEXT," + // 3: symptomId
                "\"previousStepId\" TEXT," + // 4: previousStepId
                "\"nextStepId\" TEXT," + // 5: nextStepId
                "\"createdBy\" TEXT);"); // 6: createdBy
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_step_transaction_variantId_pcodeId_symptomId_previousStepId_nextStepId_createdBy ON \"step_transaction\"" +
                " (\"variantId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"previousStepId\" ASC,\"nextStepId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its six-column unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"step_transaction\"";
        db.execSQL(sql);
    }

    /**
     * id is bound only when it is set. A null id leaves parameter 1 as NULL, so SQLite picks the
     * next id. A set id such as 5 is written as 5, and a plain insert then collides with an
     * existing row 5. The SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepTransaction entity) {
        // Clearing is what lets a null id reach SQLite as NULL; otherwise the id bound for the
        // previous entity on this statement would be written again.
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
 
        String previousStepId = entity.getPreviousStepId();
        if (previousStepId != null) {
            stmt.bindString(5, previousStepId);
        }
 
        String nextStepId = entity.getNextStepId();
        if (nextStepId != null) {
            stmt.bindString(6, nextStepId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdBy);
        }
    }

    /**
     * Binds the same values as the Database overload, for a raw Android SQLiteStatement. Any
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepTransaction entity) {
        // Clearing keeps an id or text value from the previous entity from leaking into this
        // entity's null fields.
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
 
        String previousStepId = entity.getPreviousStepId();
        if (previousStepId != null) {
            stmt.bindString(5, previousStepId);
        }
 
        String nextStepId = entity.getNextStepId();
        if (nextStepId != null) {
            stmt.bindString(6, nextStepId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdBy);
        }
    }

    /**
     * Runs the base-class attach, then gives the entity the session stored by the constructor.
     */
    @Override
    protected final void attachEntity(StepTransaction entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * Returns the entity's id, which is null before the first insert. A null entity also yields
     * null.
     */
    @Override
    public Long getKey(StepTransaction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity. Returns false until an insert has assigned an id.
     */
    @Override
    public boolean hasKey(StepTransaction entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds an entity from the seven columns starting at offset. The id is read as a long unless
     * the column is NULL, and each NULL text column becomes a null field.
     */
    @Override
    public StepTransaction readEntity(Cursor cursor, int offset) {
        StepTransaction entity = new StepTransaction(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // variantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symptomId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // previousStepId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nextStepId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createdBy
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the row, with the same offsets and null handling as the
     * overload that constructs one.
     */
    @Override
    public void readEntity(Cursor cursor, StepTransaction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setVariantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // variantId
        entity.setPcodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // pcodeId
        entity.setSymptomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // symptomId
        entity.setPreviousStepId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // previousStepId
        entity.setNextStepId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // nextStepId
        entity.setCreatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // createdBy
     }
    
    /**
     * For an INTEGER PRIMARY KEY column the SQLite rowid is the id itself. An insert that returns
     * 42 therefore leaves getId() at 42, and 42 is also returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(StepTransaction entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the id column at offset, and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
