/*
 * Maps NotificationModel objects to rows of the mst_notification SQLite table for greenDAO, using
 * the text messageId as the primary key. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a prepared statement, and the two readEntity
 * overloads turn a cursor row back into an entity. All of them share one column order: the
 * Properties ordinal, the CREATE TABLE position and the cursor offset are the same number, and the
 * statement parameter index is that number plus one. Loaded entities receive the session through
 * attachEntity.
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
 * DAO for table "mst_notification".
*/
public class NotificationModelDao extends AbstractDao<NotificationModel, String> {

    /**
     * Every SQL string below writes the table name as a literal and does not read this constant,
     * so renaming the table means changing both.
     */
    public static final String TABLENAME = "mst_notification";

    /**
     * Properties of entity NotificationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and the cursor offset
         * used in readEntity. Only MessageId is flagged as the primary key.
         */
        public final static Property MessageId = new Property(0, String.class, "messageId", true, "messageId");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Message = new Property(2, String.class, "message", false, "message");
        public final static Property Model = new Property(3, String.class, "model", false, "model");
        public final static Property Variant = new Property(4, String.class, "variant", false, "variant");
        public final static Property VariantCode = new Property(5, String.class, "variantCode", false, "variantCode");
        public final static Property ModelId = new Property(6, String.class, "modelId", false, "modelId");
        /**
         * isRead is the only primitive field here. It is stored as INTEGER NOT NULL, so it is
         * always bound and is never read back as null.
         */
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "isRead");
        public final static Property VariantId = new Property(8, String.class, "variantId", false, "variantId");
        public final static Property LanguageId = new Property(9, String.class, "languageId", false, "languageId");
        public final static Property PcodeId = new Property(10, String.class, "pcodeId", false, "pcodeId");
        public final static Property Pcode = new Property(11, String.class, "pcode", false, "pcode");
        public final static Property SymptomId = new Property(12, String.class, "symptomId", false, "symptomId");
        public final static Property Symptom = new Property(13, String.class, "symptom", false, "symptom");
        public final static Property CreatedBy = new Property(14, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(15, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Only the two-argument constructor sets this field. With the single-argument constructor it
     * stays null, and attachEntity passes that null on to each entity.
     */
    private CfmDaoSession daoSession;


    /**
     * Builds the DAO without a session, so daoSession stays null.
     */
    public NotificationModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own typed reference to the session so that attachEntity can hand CfmDaoSession to
     * loaded entities.
     */
    public NotificationModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix goes into both the table statement and the index
        // statement, so a repeated call does nothing. When it is false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // messageId is the text primary key and may not be null, and isRead is NOT NULL; every
        // other column accepts NULL. The index statement runs after the table because it refers to
        // it, and it keeps each pair of messageId and createdBy unique.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_notification\" (" +
                "\"messageId\" TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "\"title\" TEXT," + // 1: title
                "\"message\" TEXT," + // 2: message
                "\"model\" TEXT," + // 3: model
                "\"variant\" TEXT," + // 4: variant
                "\"variantCode\" TEXT," + // 5: variantCode
                "\"modelId\" TEXT," + // 6: modelId
                "\"isRead\" INTEGER NOT NULL ," + // 7: isRead
                "\"variantId\" TEXT," + // 8: variantId
                "\"languageId\" TEXT," + // 9: languageId
                "\"pcodeId\" TEXT," + // 10: pcodeId
                "\"pcode\" TEXT," + // 11: pcode
                "\"symptomId\" TEXT," + // 12: symptomId
                "\"symptom\" TEXT," + // 13: symptom
                "\"createdBy\" TEXT," + // 14: createdBy
                "\"createdAt\" TEXT);"); // 15: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_notification_messageId_createdBy ON \"mst_notification\"" +
                " (\"messageId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so the unique index goes too.
        // Without ifExists, the call fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_notification\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below does the same for a plain Android statement, and the two must
     * stay identical so that both paths write the same row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationModel entity) {
        // Bindings stay on a reused statement until cleared. Clearing first makes a null field go
        // in as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes start at 1 and sit one above the Property ordinal: messageId, ordinal
        // 0, goes to parameter 1. A null messageId stays unbound, and the NOT NULL primary key
        // then makes the insert fail.
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
 
        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(5, variant);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(6, variantCode);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(7, modelId);
        }
        // isRead is primitive, so it is always bound: true becomes 1 and false becomes 0, at
        // parameter 8 to match ordinal 7.
        stmt.bindLong(8, entity.isRead() ? 1L: 0L);
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(9, variantId);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(10, languageId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(11, pcodeId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(12, pcode);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(13, symptomId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(14, symptom);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
 
        // createdAt, ordinal 15, binds to parameter 16, the highest index, matching the 16 columns
        // of the table.
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
    }

    /**
     * Binds the same values as the Database overload, for a raw Android SQLiteStatement. Any
     * change in column order or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationModel entity) {
        // Without clearing, values from the previously bound entity would remain in the slots of
        // fields that are null this time.
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
 
        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(5, variant);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(6, variantCode);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(7, modelId);
        }
        // isRead is never skipped, so parameter 8 always carries 0 or 1, even when every string
        // field is null.
        stmt.bindLong(8, entity.isRead() ? 1L: 0L);
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(9, variantId);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(10, languageId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(11, pcodeId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(12, pcode);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(13, symptomId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(14, symptom);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(16, createdAt);
        }
    }

    /**
     * Runs the base-class attach first, then gives the entity the session kept by the constructor.
     * That session is null when the single-argument constructor was used.
     */
    @Override
    protected final void attachEntity(NotificationModel entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * Uses messageId as the key. A null entity yields null rather than an exception.
     */
    @Override
    public String getKey(NotificationModel entity) {
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity straight away, so callers must pass a non-null
     * entity. An entity whose messageId is still null reports that it has no key.
     */
    @Override
    public boolean hasKey(NotificationModel entity) {
        return entity.getMessageId() != null;
    }

    /**
     * Marks NotificationModel as updateable for the greenDAO base class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from the 16 columns that start at offset. The offset is nonzero when
     * these columns follow others in a joined row; with offset 0, messageId is column 0 and isRead
     * is column 7. A NULL string column becomes a null field. isRead is read with getShort, and
     * any non-zero value counts as true.
     */
    @Override
    public NotificationModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so any change to the order of the entity
        // constructor's parameters must be matched here.
        NotificationModel entity = new NotificationModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // model
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // variant
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // variantCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // modelId
            cursor.getShort(offset + 7) != 0, // isRead
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // variantId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // languageId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pcodeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pcode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // symptomId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // symptom
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createdBy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // createdAt
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets and null
     * rules as the overload that constructs a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, NotificationModel entity, int offset) {
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // messageId
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // title
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // message
        entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // model
        entity.setVariant(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // variant
        entity.setVariantCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // variantCode
        entity.setModelId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // modelId
        // Any non-zero stored value reads as true. The column is not checked for NULL, because
        // createTable declares it NOT NULL.
        entity.setIsRead(cursor.getShort(offset + 7) != 0); // isRead
        entity.setVariantId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // variantId
        entity.setLanguageId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // languageId
        entity.setPcodeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // pcodeId
        entity.setPcode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // pcode
        entity.setSymptomId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // symptomId
        entity.setSymptom(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)); // symptom
        entity.setCreatedBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)); // createdBy
        entity.setCreatedAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)); // createdAt
     }
    
    /**
     * The key is the text messageId that the caller already set. SQLite's rowId is therefore
     * ignored, and the entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(NotificationModel entity, long rowId) {
        return entity.getMessageId();
    }
    
    /**
     * Reads only the primary key column at offset, and returns null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

}
