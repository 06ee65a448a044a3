/*
 * Maps SupportModel objects to rows of the mst_support SQLite table and back, for use by
 * greenDAO's AbstractDao. createTable and dropTable manage the table, and the two bindValues
 * overloads write an entity into a prepared statement. The two readEntity methods and readKey read
 * a row out of a cursor. In every one of these paths, each Properties ordinal must match its
 * column position. The text messageId is the primary key: getKey and hasKey use it, and
 * updateKeyAfterInsert returns it. One MessageTypeConverter turns DeliveryStatus into the integer
 * messageType column and back. The session given to the constructor is handed to each entity in
 * attachEntity.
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
import converter.MessageTypeConverter;
import enums.DeliveryStatus;

/**
 * DAO for table "mst_support".
 */
public class SupportModelDao extends AbstractDao<SupportModel, String> {

    /**
     * Must equal the table name that createTable and dropTable write literally, because neither of
     * them uses this constant.
     */
    public static final String TABLENAME = "mst_support";

    /**
     * Properties of entity SupportModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a column position. bindValues binds ordinal n to parameter n+1, and
         * readEntity reads it at offset+n. The ordinals, the CREATE TABLE column order and both
         * methods must therefore change together. Only MessageId is marked as the primary key.
         */
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "messageId");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property UserMailId = new Property(2, String.class, "userMailId", false, "userMailId");
        public final static Property UserName = new Property(3, String.class, "userName", false, "userName");
        public final static Property Message = new Property(4, String.class, "message", false, "message");
        public final static Property FileAttached = new Property(5, Boolean.TYPE, "fileAttached", false, "fileAttached");
        public final static Property FileName = new Property(6, String.class, "fileName", false, "fileName");
        public final static Property FilePath = new Property(7, String.class, "filePath", false, "filePath");
        public final static Property FileUrl = new Property(8, String.class, "fileUrl", false, "fileUrl");
        public final static Property TicketDate = new Property(9, String.class, "ticketDate", false, "ticketDate");
        public final static Property MessageType = new Property(10, Integer.class, "messageType", false, "messageType");
        public final static Property TicketNo = new Property(11, String.class, "ticketNo", false, "ticketNo");
        /**
         * Sent and Read are stored in columns named isSent and isRead, not sent and read. Raw SQL
         * must use the column names, while conditions built from these constants pick them up
         * automatically.
         */
        public final static Property Sent = new Property(12, Boolean.TYPE, "sent", false, "isSent");
        public final static Property Read = new Property(13, Boolean.TYPE, "read", false, "isRead");
        public final static Property SendingFailed = new Property(14, Boolean.TYPE, "sendingFailed", false, "sendingFailed");
        public final static Property CreatedDate = new Property(15, String.class, "createdDate", false, "createdDate");
    }

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and attachEntity passes null to every entity.
     */
    private CfmDaoSession daoSession;

    /**
     * A single instance is shared by both bindValues overloads and both readEntity methods. It
     * maps DeliveryStatus to the integer stored in messageType and back.
     */
    private final MessageTypeConverter messageTypeConverter = new MessageTypeConverter();

    public SupportModelDao(DaoConfig config) {
        super(config);
    }
    
    public SupportModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched and repeated calls do
        // nothing. When it is false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_support\" (" + //
                "\"messageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"userId\" TEXT," + // 1: userId
                "\"userMailId\" TEXT," + // 2: userMailId
                "\"userName\" TEXT," + // 3: userName
                "\"message\" TEXT," + // 4: message
                "\"fileAttached\" INTEGER NOT NULL ," + // 5: fileAttached
                "\"fileName\" TEXT," + // 6: fileName
                "\"filePath\" TEXT," + // 7: filePath
                "\"fileUrl\" TEXT," + // 8: fileUrl
                "\"ticketDate\" TEXT," + // 9: ticketDate
                "\"messageType\" INTEGER," + // 10: messageType
                "\"ticketNo\" TEXT," + // 11: ticketNo
                "\"isSent\" INTEGER NOT NULL ," + // 12: sent
                "\"isRead\" INTEGER NOT NULL ," + // 13: read
                "\"sendingFailed\" INTEGER NOT NULL ," + // 14: sendingFailed
                "\"createdDate\" TEXT);"); // 15: createdDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows. When ifExists is false and the table is missing,
        // execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_support\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement, where parameter n is column n-1 of createTable.
     * Null strings are skipped rather than bound. Clearing the bindings first is what makes a
     * skipped field NULL; without it, the field would keep the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SupportModel entity) {
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        // A null messageId leaves parameter 1 as NULL, which the NOT NULL primary key rejects. The
        // id must therefore be set before insert.
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userMailId = entity.getUserMailId();
        if (userMailId != null) {
            stmt.bindString(3, userMailId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        // Booleans are stored as 1 or 0. For example, fileAttached true binds 1L to parameter 6.
        stmt.bindLong(6, entity.isFileAttached() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(9, fileUrl);
        }
 
        String ticketDate = entity.getTicketDate();
        if (ticketDate != null) {
            stmt.bindString(10, ticketDate);
        }
 
        DeliveryStatus messageType = entity.getMessageType();
        // A null status is left unbound and stored as NULL, and readEntity turns NULL back into
        // null. Otherwise the converter's result is bound as a long to parameter 11.
        if (messageType != null) {
            stmt.bindLong(11, messageTypeConverter.convertToDatabaseValue(messageType));
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(12, ticketNo);
        }
        // The three flags are always bound, because their columns are NOT NULL and have no
        // default.
        stmt.bindLong(13, entity.getSent() ? 1L: 0L);
        stmt.bindLong(14, entity.isRead() ? 1L: 0L);
        stmt.bindLong(15, entity.isSendingFailed() ? 1L: 0L);
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(16, createdDate);
        }
    }

    /**
     * Binds the same parameters as the DatabaseStatement overload, for the platform statement
     * type. Any column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SupportModel entity) {
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userMailId = entity.getUserMailId();
        if (userMailId != null) {
            stmt.bindString(3, userMailId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        stmt.bindLong(6, entity.isFileAttached() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(7, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(8, filePath);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(9, fileUrl);
        }
 
        String ticketDate = entity.getTicketDate();
        if (ticketDate != null) {
            stmt.bindString(10, ticketDate);
        }
 
        DeliveryStatus messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(11, messageTypeConverter.convertToDatabaseValue(messageType));
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(12, ticketNo);
        }
        stmt.bindLong(13, entity.getSent() ? 1L: 0L);
        stmt.bindLong(14, entity.isRead() ? 1L: 0L);
        stmt.bindLong(15, entity.isSendingFailed() ? 1L: 0L);
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(16, createdDate);
        }
    }

    /**
     * After the base class has registered the entity, the entity is given this DAO's session. The
     * session is null if the one-argument constructor built the DAO.
     */
    @Override
    protected final void attachEntity(SupportModel entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset is where that block starts in
        // the cursor, so it is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SupportModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, and offset shifts every read. For
        // example, with offset 16, messageType is read at column 26 and createdDate at column 31.
        // Nullable TEXT columns are checked with isNull first. The NOT NULL flag columns go
        // straight to getShort, and any nonzero value counts as true.
        SupportModel entity = new SupportModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userMailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.getShort(offset + 5) != 0, // fileAttached
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ticketDate
            cursor.isNull(offset + 10) ? null : messageTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // messageType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ticketNo
            cursor.getShort(offset + 12) != 0, // sent
            cursor.getShort(offset + 13) != 0, // read
            cursor.getShort(offset + 14) != 0, // sendingFailed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createdDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SupportModel entity, int offset) {
        // Overwrites every field of an existing instance from the same column layout. A refreshed
        // object therefore holds exactly the row's values, and a NULL column sets its field back
        // to null.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserMailId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileAttached(cursor.getShort(offset + 5) != 0);
        entity.setFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFilePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTicketDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessageType(cursor.isNull(offset + 10) ? null : messageTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        entity.setTicketNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSent(cursor.getShort(offset + 12) != 0);
        entity.setRead(cursor.getShort(offset + 13) != 0);
        entity.setSendingFailed(cursor.getShort(offset + 14) != 0);
        entity.setCreatedDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SupportModel entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the text messageId. The key after
        // insert is the id the entity already held.
        return entity.getMessageId();
    }
    
    @Override
    public String getKey(SupportModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SupportModel entity) {
        // Expects a non-null entity. The key counts as present as soon as messageId is set, even
        // if the row has not been inserted yet.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that instances of this entity may be updated.
        return true;
    }
    
}
