/*
 * Maps WelcomeNotificationSent objects to a two-column table. The table holds a sent flag, stored
 * as 1 or 0 in column "sent", and a createdBy text value covered by a unique index. It has no
 * primary key, so the key methods return null and hasKey returns false. The bind and read methods
 * use column 0 for the flag and column 1 for createdBy.
 */
package com.velvetia.mcdnt.model.db.transaction;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

/**
 * DAO for table "mst_welcome_notification".
 */
public class WelcomeNotificationSentDao extends AbstractDao<WelcomeNotificationSent, Void> {

    public static final String TABLENAME = "mst_welcome_notification";

    /**
     * Properties of entity WelcomeNotificationSent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property name sentNotification is stored in column "sent", so raw SQL must use
         * "sent". boolean.class is the same primitive type as Boolean.TYPE.
         */
        public final static Property SentNotification = new Property(0, boolean.class, "sentNotification", false, "sent");
        public final static Property CreatedBy = new Property(1, String.class, "createdBy", false, "createdBy");
    }

    private CfmDaoSession daoSession;

    public WelcomeNotificationSentDao(DaoConfig config) {
        super(config);
    }
    
    public WelcomeNotificationSentDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and its index, so a repeated call with
        // ifNotExists true skips both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the table and then a unique index on createdBy. A second insert with the same
        // createdBy fails with a constraint error, while rows with a NULL createdBy may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_welcome_notification\" (" + //
                "\"sent\" INTEGER NOT NULL ," + // 0: sentNotification
                "\"createdBy\" TEXT);"); // 1: createdBy
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_welcome_notification_createdBy ON \"mst_welcome_notification\"" +
                " (\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_welcome_notification\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WelcomeNotificationSent entity) {
        // Clearing first means a null createdBy is stored as NULL rather than as the previous
        // entity's value. The flag is always bound as 1L or 0L.
        stmt.clearBindings();
        stmt.bindLong(1, entity.isSentNotification() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(2, createdBy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WelcomeNotificationSent entity) {
        stmt.clearBindings();
        // Binds the same two parameters as the DatabaseStatement overload; keep both methods in
        // step.
        stmt.bindLong(1, entity.isSentNotification() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(2, createdBy);
        }
    }

    @Override
    protected final void attachEntity(WelcomeNotificationSent entity) {
        // Passes this DAO's session to the entity, which is null if the one-argument constructor
        // was used.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so the key is always null.
        return null;
    }    

    @Override
    public WelcomeNotificationSent readEntity(Cursor cursor, int offset) {
        // Column offset holds the flag, where any nonzero value counts as true, and offset+1 holds
        // createdBy, which may be null.
        WelcomeNotificationSent entity = new WelcomeNotificationSent( //
            cursor.getShort(offset + 0) != 0, // sentNotification
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // createdBy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WelcomeNotificationSent entity, int offset) {
        entity.setSentNotification(cursor.getShort(offset + 0) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(WelcomeNotificationSent entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(WelcomeNotificationSent entity) {
        // With no key, rows are found by querying createdBy, which the unique index keeps distinct
        // when it is not null.
        return null;
    }

    @Override
    public boolean hasKey(WelcomeNotificationSent entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
