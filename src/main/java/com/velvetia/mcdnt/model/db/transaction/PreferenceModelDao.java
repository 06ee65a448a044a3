/*
 * Maps PreferenceModel objects to rows of the mst_preference table. Each row holds a text key with
 * optional string, integer and boolean values, plus a createdAt text. The table has no primary key
 * column, so the key methods give greenDAO nothing to track entities by, and rows stay distinct
 * only through the unique index on key. bindValues and readEntity share one column order: the
 * Property ordinal equals the cursor offset, and the statement parameter is the ordinal plus one.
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
 * DAO for table "mst_preference".
*/
public class PreferenceModelDao extends AbstractDao<PreferenceModel, Void> {

    public static final String TABLENAME = "mst_preference";

    /**
     * Properties of entity PreferenceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as a primary key. ValueInt and ValueBool use boxed types so that
         * a missing value can be stored as NULL.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "key");
        public final static Property ValueString = new Property(1, String.class, "valueString", false, "valueString");
        public final static Property ValueInt = new Property(2, Integer.class, "valueInt", false, "valueInt");
        public final static Property ValueBool = new Property(3, Boolean.class, "valueBool", false, "valueBool");
        public final static Property CreatedAt = new Property(4, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private CfmDaoSession daoSession;


    public PreferenceModelDao(DaoConfig config) {
        super(config);
    }
    
    public PreferenceModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the table statement and the index statement, so repeated
        // creation does nothing when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is not declared NOT NULL. The unique index created after the table
        // rejects a second row with the same key. However, SQLite treats NULLs as distinct in a
        // unique index, so several rows with a null key can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_preference\" (" +
                "\"key\" TEXT," + // 0: key
                "\"valueString\" TEXT," + // 1: valueString
                "\"valueInt\" INTEGER," + // 2: valueInt
                "\"valueBool\" INTEGER," + // 3: valueBool
                "\"createdAt\" TEXT);"); // 4: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_preference_key ON \"mst_preference\"" +
                " (\"key\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index on key.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_preference\"";
        db.execSQL(sql);
    }

    /**
     * After clearBindings, null fields stay unbound and are written as SQL NULL. valueBool keeps
     * three states: true is stored as 1, false as 0 and null as NULL. The SQLiteStatement overload
     * below must bind identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreferenceModel entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String valueString = entity.getValueString();
        if (valueString != null) {
            stmt.bindString(2, valueString);
        }
 
        // The Integer is unboxed and widened to long for binding; for example, 7 binds as 7L at
        // parameter 3.
        Integer valueInt = entity.getValueInt();
        if (valueInt != null) {
            stmt.bindLong(3, valueInt);
        }
 
        Boolean valueBool = entity.getValueBool();
        if (valueBool != null) {
            stmt.bindLong(4, valueBool ? 1L: 0L);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
    }

    /**
     * Binds the same values as above, for a raw Android SQLiteStatement, with the same parameter
     * indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreferenceModel entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String valueString = entity.getValueString();
        if (valueString != null) {
            stmt.bindString(2, valueString);
        }
 
        Integer valueInt = entity.getValueInt();
        if (valueInt != null) {
            stmt.bindLong(3, valueInt);
        }
 
        Boolean valueBool = entity.getValueBool();
        if (valueBool != null) {
            stmt.bindLong(4, valueBool ? 1L: 0L);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }
    }

    /**
     * Runs the base-class attach, then hands the entity the session stored by the constructor.
     */
    @Override
    protected final void attachEntity(PreferenceModel entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * Always returns null because the table has no primary key, and the Void type parameter allows
     * no other value.
     */
    @Override
    public Void getKey(PreferenceModel entity) {
        return null;
    }

    /**
     * Always returns false, for the same reason, whatever the entity holds.
     */
    @Override 
    public boolean hasKey(PreferenceModel entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The nullable INTEGER columns are checked before reading, so NULL in valueInt or valueBool
     * comes back as null, not as 0 or false. Any non-zero valueBool reads as true.
     */
    @Override
    public PreferenceModel readEntity(Cursor cursor, int offset) {
        PreferenceModel entity = new PreferenceModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // valueString
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // valueInt
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // valueBool
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createdAt
        );
        return entity;
    }
     
    /**
     * Refills an existing entity using the same offsets and null handling as the overload that
     * constructs one.
     */
    @Override
    public void readEntity(Cursor cursor, PreferenceModel entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // key
        entity.setValueString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // valueString
        entity.setValueInt(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2)); // valueInt
        entity.setValueBool(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0); // valueBool
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // createdAt
     }
    
    /**
     * There is no key field to set after an insert, so the rowId from SQLite is discarded.
     */
    @Override
    protected final Void updateKeyAfterInsert(PreferenceModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every row, since no column acts as a key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

}
