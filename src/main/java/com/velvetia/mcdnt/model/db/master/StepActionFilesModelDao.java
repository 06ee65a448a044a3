/*
 * Maps rows of the mst_step_action_files table to StepActionFilesModel objects and back, through
 * greenDAO's AbstractDao with a Long key. One column order is used throughout. Properties gives
 * each field position N, createTable declares columns in that order, bindValues writes field N to
 * statement slot N plus one, and readEntity reads it from cursor column offset plus N.
 * attachmentTypeConverter turns the attachmentType enum into text for binding and back when
 * reading, and the two booleans are stored as 1 or 0. A null id is left for SQLite to assign, and
 * updateKeyAfterInsert copies the new row id into the entity.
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
 * The Long key type matches the nullable id column; hasKey counts only a non-null id as a key.
 */
public class StepActionFilesModelDao extends AbstractDao<StepActionFilesModel, Long> {

    /**
     * This table name is repeated as a literal in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "mst_step_action_files";

    /**
     * Properties of entity StepActionFilesModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column position: readEntity reads the field at offset plus this
         * number, and bindValues binds it at this number plus one. The true flag marks Id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property AttachmentId = new Property(1, String.class, "attachmentId", false, "attachmentId");
        public final static Property ActionId = new Property(2, String.class, "actionId", false, "actionId");
        public final static Property StepId = new Property(3, String.class, "stepId", false, "stepId");
        /**
         * Described as String because the column holds attachmentTypeConverter's text for the enum
         * value, not the enum itself.
         */
        public final static Property AttachmentType = new Property(4, String.class, "attachmentType", false, "attachmentType");
        public final static Property AttachmentName = new Property(5, String.class, "attachmentName", false, "attachmentName");
        public final static Property AttachmentPath = new Property(6, String.class, "attachmentPath", false, "attachmentPath");
        public final static Property Position = new Property(7, String.class, "position", false, "position");
        /**
         * isDownloaded and active are Java booleans stored in NOT NULL INTEGER columns as 1 or 0.
         */
        public final static Property IsDownloaded = new Property(8, boolean.class, "isDownloaded", false, "isDownloaded");
        public final static Property FileDownloadedPath = new Property(9, String.class, "fileDownloadedPath", false, "fileDownloadedPath");
        public final static Property VariantId = new Property(10, String.class, "variantId", false, "variantId");
        public final static Property Active = new Property(11, boolean.class, "active", false, "active");
        public final static Property LanguageId = new Property(12, String.class, "languageId", false, "languageId");
        public final static Property CreatedBy = new Property(13, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(14, String.class, "createdAt", false, "createdAt");
    }

    /**
     * This is null unless the two-argument constructor was used, and attachEntity hands the value
     * to each entity.
     */
    private com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession;

    /**
     * One converter per DAO instance, used both when binding (bindValues) and when reading
     * (readEntity). The two directions must agree on the text form of each AttachmentType.
     */
    private final converter.AttachmentTypeConverter attachmentTypeConverter = new converter.AttachmentTypeConverter();

    public StepActionFilesModelDao(DaoConfig config) {
        super(config);
    }
    
    public StepActionFilesModelDao(DaoConfig config, com.velvetia.mcdnt.model.db.cfm.CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix makes both the table and index statements skip
        // objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_step_action_files\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"attachmentId\" TEXT," + // 1: attachmentId
                "\"actionId\" TEXT," + // 2: actionId
                "\"stepId\" TEXT," + // 3: stepId
                "\"attachmentType\" TEXT," + // 4: attachmentType
                "\"attachmentName\" TEXT," + // 5: attachmentName
                "\"attachmentPath\" TEXT," + // 6: attachmentPath
                "\"position\" TEXT," + // 7: position
                "\"isDownloaded\" INTEGER NOT NULL ," + // 8: isDownloaded
                "\"fileDownloadedPath\" TEXT," + // 9: fileDownloadedPath
                "\"variantId\" TEXT," + // 10: variantId
                "\"active\" INTEGER NOT NULL ," + // 11: active
                "\"languageId\" TEXT," + // 12: languageId
                "\"createdBy\" TEXT," + // 13: createdBy
                "\"createdAt\" TEXT);"); // 14: createdAt
        // This index allows only one row per combination of attachmentId, actionId, stepId,
        // variantId, languageId and createdBy. Because SQLite treats NULLs as distinct here, rows
        // with a null in any of these columns do not collide. attachmentType and position are not
        // part of the index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_step_action_files_attachmentId_actionId_stepId_variantId_languageId_createdBy ON \"mst_step_action_files\"" +
                " (\"attachmentId\" ASC,\"actionId\" ASC,\"stepId\" ASC,\"variantId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_step_action_files\"";
        db.execSQL(sql);
    }

    /**
     * This binds all 15 columns in Properties order. The SQLiteStatement overload below repeats
     * this mapping and must change with it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepActionFilesModel entity) {
        // Null fields are skipped, so clearing first removes bindings left from an earlier use of
        // this statement, and those slots then bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound so the AUTOINCREMENT column assigns one on insert.
            stmt.bindLong(1, id);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(2, attachmentId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(3, actionId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(4, stepId);
        }
 
        enums.AttachmentType attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            // Only a non-null enum reaches the converter; a null attachmentType is stored as NULL.
            stmt.bindString(5, attachmentTypeConverter.convertToDatabaseValue(attachmentType));
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(6, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(7, attachmentPath);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }
        // isDownloaded is stored as 1 or 0 and read back as true for any non-zero value.
        stmt.bindLong(9, entity.isDownloaded() ? 1L: 0L);
 
        String fileDownloadedPath = entity.getFileDownloadedPath();
        if (fileDownloadedPath != null) {
            stmt.bindString(10, fileDownloadedPath);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(11, variantId);
        }
        stmt.bindLong(12, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(13, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(14, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(15, createdAt);
        }
    }

    /**
     * This does the same column mapping as the DatabaseStatement overload, but for Android's
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepActionFilesModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(2, attachmentId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(3, actionId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(4, stepId);
        }
 
        enums.AttachmentType attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            stmt.bindString(5, attachmentTypeConverter.convertToDatabaseValue(attachmentType));
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(6, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(7, attachmentPath);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }
        stmt.bindLong(9, entity.isDownloaded() ? 1L: 0L);
 
        String fileDownloadedPath = entity.getFileDownloadedPath();
        if (fileDownloadedPath != null) {
            stmt.bindString(10, fileDownloadedPath);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(11, variantId);
        }
        stmt.bindLong(12, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(13, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(14, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(15, createdAt);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(StepActionFilesModel entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so hasKey and getKey see it after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepActionFilesModel entity) {
        // Returns null both for a null entity and for an entity without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepActionFilesModel entity) {
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at the offset itself, as the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity of this type. The type exposes setters, which the
        // three-argument readEntity uses.
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public StepActionFilesModel readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, and each field follows at offset plus its
        // Properties number. The converter is called only when the attachmentType column is not
        // NULL. Example: with offset 0, column 8 holding 1 gives isDownloaded true, and column 11
        // holding 0 gives active false.
        StepActionFilesModel entity = new StepActionFilesModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stepId
            cursor.isNull(offset + 4) ? null : attachmentTypeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // attachmentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachmentName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attachmentPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // position
            cursor.getShort(offset + 8) != 0, // isDownloaded
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileDownloadedPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // variantId
            cursor.getShort(offset + 11) != 0, // active
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // languageId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createdBy
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepActionFilesModel entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor form. NULL
        // columns set the string and enum fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStepId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttachmentType(cursor.isNull(offset + 4) ? null : attachmentTypeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAttachmentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttachmentPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDownloaded(cursor.getShort(offset + 8) != 0);
        entity.setFileDownloadedPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVariantId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActive(cursor.getShort(offset + 11) != 0);
        entity.setLanguageId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatedBy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatedAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
     
    /** @inheritdoc */
    @Override
    protected final void attachEntity(StepActionFilesModel entity) {
        // After the base hook runs, the entity gets the session from the two-argument constructor,
        // or null if the one-argument constructor built this DAO.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }
    
}
