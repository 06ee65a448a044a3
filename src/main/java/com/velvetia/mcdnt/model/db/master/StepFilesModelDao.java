/*
 * Maps StepFilesModel objects to rows of the mst_step_files SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id column. createTable and dropTable build and remove the schema.
 * bindValues writes an entity's fields into insert or update statements by position, and
 * readEntity, readKey and updateKeyAfterInsert carry values back from cursors and inserts. One
 * column order is shared by four places: the Properties ordinals, the CREATE TABLE text, the bind
 * indexes (ordinal plus one) and the cursor offsets, so a change to one must be made in all of
 * them. The attachment type passes through a converter on every write and read.
 */
package com.velvetia.mcdnt.model.db.master;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import converter.AttachmentTypeConverter;
import enums.AttachmentType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "{@value #TABLENAME }".
 */
public class StepFilesModelDao extends AbstractDao<StepFilesModel, Long> {
    /**
     * The SQL strings below repeat this table name as literals instead of using the constant, so
     * renaming the table means editing them as well.
     */
    public static final String TABLENAME = "mst_step_files";
    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity methods,
     * turning the AttachmentType enum into its stored TEXT form and back.
     */
    private final AttachmentTypeConverter attachmentTypeConverter = new AttachmentTypeConverter();
    /**
     * Session handed to each attached entity; it stays null when the DAO is built with the
     * single-argument constructor, so entities attached through such a DAO receive a null session.
     */
    private CfmDaoSession daoSession;
    public StepFilesModelDao(DaoConfig config) {
        super(config);
    }

    public StepFilesModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        // Keeps the typed session so attachEntity can pass it on to entities.
        this.daoSession = daoSession;
    }
    
    /**
     * Column metadata for query building; each Property's first argument is the column ordinal,
     * which must match the column's position in createTable and the offset read in readEntity.
     * Only Id is flagged as primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property AttachmentId = new Property(1, String.class, "attachmentId", false, "attachmentId");
        public static final Property StepId = new Property(2, String.class, "stepId", false, "stepId");
        /**
         * Declared as String because the enum is stored as converted text, so query conditions on
         * this property must compare against the converter's output rather than the enum.
         */
        public static final Property AttachmentType = new Property(3, String.class, "attachmentType", false, "attachmentType");
        public static final Property AttachmentName = new Property(4, String.class, "attachmentName", false, "attachmentName");
        public static final Property AttachmentPath = new Property(5, String.class, "attachmentPath", false, "attachmentPath");
        public static final Property IsDownloaded = new Property(6, boolean.class, "isDownloaded", false, "isDownloaded");
        public static final Property FileDownloadedPath = new Property(7, String.class, "fileDownloadedPath", false, "fileDownloadedPath");
        public static final Property Position = new Property(8, int.class, "position", false, "position");
        public static final Property VariantId = new Property(9, String.class, "variantId", false, "variantId");
        public static final Property Active = new Property(10, boolean.class, "active", false, "active");
        public static final Property LanguageId = new Property(11, String.class, "languageId", false, "languageId");
        public static final Property CreatedBy = new Property(12, String.class, "createdBy", false, "createdBy");
        public static final Property CreatedAt = new Property(13, String.class, "createdAt", false, "createdAt");
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so with ifNotExists true the whole
        // method can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ").append(constraint);
        builder.append("\"mst_step_files\" (");
        // AUTOINCREMENT lets SQLite assign the id when bindValues leaves parameter 1 unbound for a
        // null id.
        builder.append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"attachmentId\" TEXT,"); // 1: attachmentId
        builder.append("\"stepId\" TEXT,"); // 2: stepId
        builder.append("\"attachmentType\" TEXT,"); // 3: attachmentType
        builder.append("\"attachmentName\" TEXT,"); // 4: attachmentName
        builder.append("\"attachmentPath\" TEXT,"); // 5: attachmentPath
        // Booleans are stored as INTEGER NOT NULL holding 0 or 1, which is why readEntity reads
        // them without an isNull check.
        builder.append("\"isDownloaded\" INTEGER NOT NULL ,"); // 6: isDownloaded
        builder.append("\"fileDownloadedPath\" TEXT," + // 7: fileDownloadedPath
                                    "\"position\" INTEGER NOT NULL ,"); // 8: position
        builder.append("\"variantId\" TEXT,"); // 9: variantId
        builder.append("\"active\" INTEGER NOT NULL ," + // 10: active
                                    "\"languageId\" TEXT," + // 11: languageId
                                    "\"createdBy\" TEXT," + // 12: createdBy
                                    "\"createdAt\" TEXT);"); // 13: createdAt
        db.execSQL(builder.toString());
        // The index must follow the table because it names the table's columns. It rejects a
        // second row with equal attachmentId, stepId, variantId, languageId and createdBy; since
        // SQLite treats NULLs as distinct in unique indexes, rows where any of these five is null
        // never collide.
        builder = new StringBuilder("CREATE UNIQUE INDEX ").append(constraint);
        builder.append("IDX_mst_step_files_attachmentId_stepId_variantId_languageId_createdBy ON \"mst_step_files\"");
        builder.append(" (\"attachmentId\" ASC,\"stepId\" ASC,\"variantId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index, so no separate DROP INDEX is
        // needed.
        StringBuilder builder = new StringBuilder("DROP TABLE ");
        builder.append(ifExists ? "IF EXISTS " : "").append("\"mst_step_files\"");
        db.execSQL(builder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepFilesModel entity) {
        // Clearing first makes every column skipped below bind as NULL instead of keeping the
        // previous entity's value when greenDAO reuses the statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert SQLite generates the key; a set id is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(2, attachmentId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        AttachmentType attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            // The enum is written in the converter's TEXT form; a null type leaves the column
            // NULL.
            stmt.bindString(4, attachmentTypeConverter.convertToDatabaseValue(attachmentType));
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(5, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(6, attachmentPath);
        }
        // Booleans and the int position are always bound, matching their NOT NULL columns; true
        // becomes 1 and false 0.
        stmt.bindLong(7, entity.isDownloaded() ? 1L: 0L);
 
        String fileDownloadedPath = entity.getFileDownloadedPath();
        if (fileDownloadedPath != null) {
            stmt.bindString(8, fileDownloadedPath);
        }
        stmt.bindLong(9, entity.getPosition());
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(10, variantId);
        }
        stmt.bindLong(11, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(12, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepFilesModel entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // overloads must keep identical indexes and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(2, attachmentId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(3, stepId);
        }
 
        AttachmentType attachmentType = entity.getAttachmentType();
        if (attachmentType != null) {
            stmt.bindString(4, attachmentTypeConverter.convertToDatabaseValue(attachmentType));
        }
 
        String attachmentName = entity.getAttachmentName();
        if (attachmentName != null) {
            stmt.bindString(5, attachmentName);
        }
 
        String attachmentPath = entity.getAttachmentPath();
        if (attachmentPath != null) {
            stmt.bindString(6, attachmentPath);
        }
        stmt.bindLong(7, entity.isDownloaded() ? 1L: 0L);
 
        String fileDownloadedPath = entity.getFileDownloadedPath();
        if (fileDownloadedPath != null) {
            stmt.bindString(8, fileDownloadedPath);
        }
        stmt.bindLong(9, entity.getPosition());
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(10, variantId);
        }
        stmt.bindLong(11, entity.isActive() ? 1L: 0L);
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(12, languageId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(13, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(14, createdAt);
        }
    }

    @Override
    protected final void attachEntity(StepFilesModel entity) {
        // The base class registers the entity first, then the entity receives the session stored
        // in this DAO.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns; offset is non-zero when these columns
        // follow other columns in the same cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepFilesModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. Nullable columns test isNull first so
        // SQL NULL becomes Java null, while the NOT NULL boolean columns map any non-zero value to
        // true. For example, with offset 3, isDownloaded comes from cursor column 9 and createdAt
        // from column 16.
        StepFilesModel entity = new StepFilesModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stepId
            cursor.isNull(offset + 3) ? null : attachmentTypeConverter.convertToEntityProperty(cursor.getString(offset + 3)), // attachmentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attachmentName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachmentPath
            cursor.getShort(offset + 6) != 0, // isDownloaded
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileDownloadedPath
            cursor.getInt(offset + 8), // position
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // variantId
            cursor.getShort(offset + 10) != 0, // active
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // languageId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdBy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepFilesModel entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructing form, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttachmentType(cursor.isNull(offset + 3) ? null : attachmentTypeConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setAttachmentName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachmentPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDownloadedFlag(cursor.getShort(offset + 6) != 0);
        entity.setFileDownloadedPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosition(cursor.getInt(offset + 8));
        entity.setVariantId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActive(cursor.getShort(offset + 10) != 0);
        entity.setLanguageId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedBy(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepFilesModel entity, long rowId) {
        // Because id is an INTEGER PRIMARY KEY, the SQLite row id returned by the insert equals
        // the id column, and it is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepFilesModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepFilesModel entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; the entity
        // passed here must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports entities as updatable, so greenDAO may write changes to existing rows and refill
        // entities in place.
        return true;
    }
    
}
