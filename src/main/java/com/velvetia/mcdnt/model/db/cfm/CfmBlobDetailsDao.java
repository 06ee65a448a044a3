/*
 * Maps CfmBlobDetails objects to rows of the mst_blob_details table for greenDAO's AbstractDao
 * base, following the same pattern as CategoryDao. createTable and dropTable manage the table and
 * a unique index on createdBy. bindValues writes the three string fields into statement
 * parameters, and readEntity reads them back from a cursor in the same order. Every column is
 * nullable TEXT and there is no primary key, so the key methods return null or false.
 */
package com.velvetia.mcdnt.model.db.cfm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "mst_blob_details".
*/
public class CfmBlobDetailsDao extends AbstractDao<CfmBlobDetails, Void> {

    public static final String TABLENAME = "mst_blob_details";

    /**
     * Properties of entity CfmBlobDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give the cursor offset for each column and, plus one, its bind index.
         */
        public final static Property Connectionstring = new Property(0, String.class, "connectionstring", false, "connectionstring");
        public final static Property Container = new Property(1, String.class, "container", false, "container");
        public final static Property CreatedBy = new Property(2, String.class, "createdBy", false, "createdBy");
    }

    /**
     * Passed to each entity by attachEntity; it is null if the one-argument constructor was used.
     */
    private CfmDaoSession daoSession;


    public CfmBlobDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public CfmBlobDetailsDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on createdBy alone allows one row per non-null createdBy, so inserting
        // a second one fails. Rows with a null createdBy are distinct to SQLite and may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_blob_details\" (" +
                "\"connectionstring\" TEXT," + // 0: connectionstring
                "\"container\" TEXT," + // 1: container
                "\"createdBy\" TEXT);"); // 2: createdBy
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_blob_details_createdBy ON \"mst_blob_details\"" +
                " (\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_blob_details\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CfmBlobDetails entity) {
        // Clearing sets all three parameters to NULL first. A null field is then stored as NULL
        // just by skipping its bind, and no value is left over from an earlier entity.
        stmt.clearBindings();
 
        String connectionstring = entity.getConnectionstring();
        if (connectionstring != null) {
            stmt.bindString(1, connectionstring);
        }
 
        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(2, container);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(3, createdBy);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CfmBlobDetails entity) {
        stmt.clearBindings();
 
        String connectionstring = entity.getConnectionstring();
        if (connectionstring != null) {
            stmt.bindString(1, connectionstring);
        }
 
        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(2, container);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(3, createdBy);
        }
    }

    @Override
    protected final void attachEntity(CfmBlobDetails entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a key column, every row yields a null key.
        return null;
    }    

    @Override
    public CfmBlobDetails readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString; with offset 4, container is read
        // from column 5.
        CfmBlobDetails entity = new CfmBlobDetails(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // connectionstring
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // container
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createdBy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CfmBlobDetails entity, int offset) {
        entity.setConnectionstring(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContainer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedBy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The insert rowId is discarded because there is no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(CfmBlobDetails entity, long rowId) {
        // Entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(CfmBlobDetails entity) {
        return null;
    }

    @Override
    public boolean hasKey(CfmBlobDetails entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
