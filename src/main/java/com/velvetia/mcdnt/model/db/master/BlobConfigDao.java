/*
 * Maps rows of the mst_blob SQLite table to BlobConfig objects and back, under the control of
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. readEntity turns cursor
 * columns into a new or existing object, and both bindValues overloads write an object's fields
 * into a statement in the same column order. The table has no primary key, so the key methods
 * report none, and rows are kept apart only by the unique index on createdBy.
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
 * DAO for table "mst_blob".
 */
public class BlobConfigDao extends AbstractDao<BlobConfig, Void> {

    /**
     * Keep in step with the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "mst_blob";

    /**
     * Properties of entity BlobConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the cursor offset used in readEntity and one
         * less than the bind index used in bindValues, so createdBy at ordinal 4 is read at offset
         * + 4 and bound at index 5.
         */
        public final static Property AccountKey = new Property(0, String.class, "accountKey", false, "accountKey");
        public final static Property Container = new Property(1, String.class, "container", false, "container");
        public final static Property FfrFolder = new Property(2, String.class, "ffrFolder", false, "ffrFolder");
        public final static Property SupportFolder = new Property(3, String.class, "supportFolder", false, "supportFolder");
        public final static Property CreatedBy = new Property(4, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(5, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private CfmDaoSession daoSession;


    public BlobConfigDao(DaoConfig config) {
        super(config);
    }

    public BlobConfigDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both statements, so with ifNotExists true a repeat call leaves an
        // existing table and index in place instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_blob\" (" +
                "\"accountKey\" TEXT," + // 0: accountKey
                "\"container\" TEXT," + // 1: container
                "\"ffrFolder\" TEXT," + // 2: ffrFolder
                "\"supportFolder\" TEXT," + // 3: supportFolder
                "\"createdBy\" TEXT," + // 4: createdBy
                "\"createdAt\" TEXT);"); // 5: createdAt
        // At most one row per non-null createdBy: a second plain insert with createdBy "u1" fails
        // with a constraint error, while SQLite allows many rows whose createdBy is null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_blob_createdBy ON \"mst_blob\"" +
                " (\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the createdBy index needs no statement
        // of its own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_blob\"";
        db.execSQL(sql);
    }

    /**
     * offset is the cursor position of this table's first column, so the same code reads rows
     * whose columns start later in a wider query; each isNull check turns SQL NULL into a Java
     * null.
     */
    public BlobConfig readEntity(Cursor cursor, int offset) {
        BlobConfig entity = new BlobConfig(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // container
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ffrFolder
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // supportFolder
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdBy
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createdAt
        );
        return entity;
    }

    public void readEntity(Cursor cursor, BlobConfig entity, int offset) {
        entity.setAccountKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContainer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFfrFolder(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSupportFolder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Bind positions are 1-based and follow the column order of createTable. clearBindings comes
     * first because a null field only skips its bind; without the clear, a reused statement would
     * keep the previous entity's value there instead of NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlobConfig entity) {
        stmt.clearBindings();

        String accountKey = entity.getAccountKey();
        if (accountKey != null) {
            stmt.bindString(1, accountKey);
        }

        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(2, container);
        }

        String ffrFolder = entity.getFfrFolder();
        if (ffrFolder != null) {
            stmt.bindString(3, ffrFolder);
        }

        String supportFolder = entity.getSupportFolder();
        if (supportFolder != null) {
            stmt.bindString(4, supportFolder);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
    }

    /**
     * Same binding as the overload above but for the platform SQLiteStatement; both must change
     * together when a column is added, removed or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlobConfig entity) {
        stmt.clearBindings();

        String accountKey = entity.getAccountKey();
        if (accountKey != null) {
            stmt.bindString(1, accountKey);
        }

        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(2, container);
        }

        String ffrFolder = entity.getFfrFolder();
        if (ffrFolder != null) {
            stmt.bindString(3, ffrFolder);
        }

        String supportFolder = entity.getSupportFolder();
        if (supportFolder != null) {
            stmt.bindString(4, supportFolder);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
    }

    /**
     * With no key column, no key is ever read from a row, and hasKey below always answers false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Void getKey(BlobConfig entity) {
        return null;
    }

    @Override
    public boolean hasKey(BlobConfig entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The base class registers the entity first, then the entity gets the session from the
     * constructor, which may be null.
     */
    @Override
    protected final void attachEntity(BlobConfig entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    /**
     * The row id from the insert is dropped and the entity left unchanged, since it has no key
     * field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(BlobConfig entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

}
