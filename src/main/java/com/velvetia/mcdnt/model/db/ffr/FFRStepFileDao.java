/*
 * Maps FFRStepFile objects to rows of the SQLite table ffr_step_files through greenDAO's
 * AbstractDao, with the text column attachmentId as the key. createTable and dropTable manage the
 * schema. On writes, AbstractDao calls bindValues to put entity fields into a reused statement at
 * positions that follow the Properties ordinals. On reads, readKey and the readEntity methods turn
 * cursor columns back into objects, starting at a caller-given offset. The session given to the
 * two-argument constructor is stored once and handed to every entity that attachEntity attaches.
 */
package com.velvetia.mcdnt.model.db.ffr;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ffr_step_files".
 */
public class FFRStepFileDao extends AbstractDao<FFRStepFile, String> {

    /**
     * Every SQL statement here uses this name, but createTable and dropTable repeat the literal
     * inline, so a rename has to change all three.
     */
    public static final String TABLENAME = "ffr_step_files";

    /**
     * Properties of entity FFRStepFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property (fourth argument true). A property with
         * ordinal n is read from cursor column offset+n and bound at statement index n+1, so
         * attachmentId sits at column offset+0 and bind index 1.
         */
        public final static Property AttachmentId = new Property(0, String.class, "attachmentId", true, "attachmentId");
        public final static Property FfrId = new Property(1, String.class, "ffrId", false, "ffrId");
        public final static Property StepId = new Property(2, String.class, "stepId", false, "stepId");
        public final static Property AttachmentType = new Property(3, String.class, "attachmentType", false, "attachmentType");
        public final static Property AttachmentName = new Property(4, String.class, "attachmentName", false, "attachmentName");
        public final static Property AttachmentPath = new Property(5, String.class, "attachmentPath", false, "attachmentPath");
        public final static Property FileSize = new Property(6, String.class, "fileSize", false, "fileSize");
        /**
         * The only primitive property. It is stored as an INTEGER NOT NULL holding 0 or 1, so it
         * is bound on every write and read without an isNull check, unlike the String columns.
         */
        public final static Property UploadedStatus = new Property(7, boolean.class, "uploadedStatus", false, "uploadedStatus");
        public final static Property UploadedUrl = new Property(8, String.class, "uploadedUrl", false, "uploadedUrl");
        public final static Property CreatedBy = new Property(9, String.class, "createdBy", false, "createdBy");
        /**
         * Highest ordinal, 10. A new property needs ordinal 11 plus a matching column at the end
         * of createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property CreatedAt = new Property(10, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity then passes null to each entity.
     */
    private CfmDaoSession daoSession;


    public FFRStepFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attachEntity can pass it to every entity this DAO attaches.
     */
    public FFRStepFileDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index. With ifNotExists true a repeated
        // call changes nothing; with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // attachmentId is TEXT PRIMARY KEY NOT NULL, so an insert whose attachmentId was null
        // (left unbound by bindValues) fails the NOT NULL constraint. The unique index that
        // follows covers ffrId, attachmentId, stepId and createdBy.
        db.execSQL("CREATE TABLE " + constraint + "\"ffr_step_files\" (" + //
                "\"attachmentId\" TEXT PRIMARY KEY NOT NULL ," + // 0: attachmentId
                "\"ffrId\" TEXT," + // 1: ffrId
                "\"stepId\" TEXT," + // 2: stepId
                "\"attachmentType\" TEXT," + // 3: attachmentType
                "\"attachmentName\" TEXT," + // 4: attachmentName
                "\"attachmentPath\" TEXT," + // 5: attachmentPath
                "\"fileSize\" TEXT," + // 6: fileSize
                "\"uploadedStatus\" INTEGER NOT NULL ," + // 7: uploadedStatus
                "\"uploadedUrl\" TEXT," + // 8: uploadedUrl
                "\"createdBy\" TEXT," + // 9: createdBy
                "\"createdAt\" TEXT);"); // 10: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ffr_step_files_ffrId_attachmentId_stepId_createdBy " +
                "ON \"ffr_step_files\"" +
                " (\"ffrId\" ASC,\"attachmentId\" ASC,\"stepId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its index. With ifExists false, dropping a table that is
        // not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_step_files\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a greenDAO statement at bind index ordinal + 1; for example, fileSize
     * (ordinal 6) goes to index 7. A null String is skipped and so stays SQL NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FFRStepFile entity) {
        // Statements are reused between entities. Without this reset, a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(1, attachmentId);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        String attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            stmt.bindString(4, attachmentType);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(5, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(6, attachmentPath);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
        // Always bound: true becomes 1 and false becomes 0, which the NOT NULL column requires.
        stmt.bindLong(8, entity.isUploadedStatus() ? 1L: 0L);
 
        String uploadedUrl = entity.getUploadedUrl();
        if (uploadedUrl != null) {
            stmt.bindString(9, uploadedUrl);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(11, createdAt);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * must change together, or rows written by the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FFRStepFile entity) {
        stmt.clearBindings();
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(1, attachmentId);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        String attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            stmt.bindString(4, attachmentType);
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(5, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(6, attachmentPath);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
        stmt.bindLong(8, entity.isUploadedStatus() ? 1L: 0L);
 
        String uploadedUrl = entity.getUploadedUrl();
        if (uploadedUrl != null) {
            stmt.bindString(9, uploadedUrl);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(11, createdAt);
        }
    }

    @Override
    protected final void attachEntity(FFRStepFile entity) {
        // Lets AbstractDao register the entity first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column. For example, with offset 3 (entity columns after
        // three others in the cursor) it is read from column 3. SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FFRStepFile readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+10, in constructor order. Each
        // nullable TEXT column turns SQL NULL into a Java null through isNull.
        FFRStepFile entity = new FFRStepFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // attachmentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ffrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stepId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attachmentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attachmentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachmentPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileSize
            cursor.getShort(offset + 7) != 0, // uploadedStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uploadedUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdBy
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FFRStepFile entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, so an object already
        // in memory is refreshed in place rather than replaced.
        entity.setAttachmentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFfrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttachmentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttachmentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachmentPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
        entity.setUploadedStatus(cursor.getShort(offset + 7) != 0);
        entity.setUploadedUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FFRStepFile entity, long rowId) {
        // The key is the entity's own attachmentId. The rowId SQLite returns is not used, because
        // this table is keyed by text rather than by row number.
        return entity.getAttachmentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FFRStepFile entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getAttachmentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FFRStepFile entity) {
        // This reads the entity without a null check, so a non-null entity is required. A null
        // attachmentId means the entity has no key.
        return entity.getAttachmentId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true, so AbstractDao treats every FFRStepFile as updateable without any
        // per-entity check.
        return true;
    }
    
}
