/*
 * Maps SubCategoryComment entities to rows of the mst_subcategory table for greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity's fields into a
 * statement's positional parameters, and the two readEntity methods build or refill an entity from
 * a cursor row. The Properties ordinals, the CREATE TABLE column list, the bind positions (ordinal
 * plus one) and the cursor offsets all share one column order, so adding or moving a column means
 * changing all four together. The table declares no primary key, so the key methods report none,
 * and rows are kept distinct only by the unique index on subCategoryId and createdBy.
 */
package com.velvetia.mcdnt.model.db.cfm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "mst_subcategory". */
public class SubCategoryDao extends AbstractDao<SubCategoryComment, Void> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "mst_subcategory";

    /**
     * Properties of entity SubCategoryComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The flag is false for all fifteen, which is why the key methods at the end return
         * nothing. Ordinal n is also cursor offset n and bind position n + 1; for example FilePath
         * is ordinal 6, read at offset + 6 and bound at position 7.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "id");
        public final static Property SubCategoryId = new Property(1, Integer.class, "subCategoryId", false, "subCategoryId");
        public final static Property SubCategoryName = new Property(2, String.class, "subCategoryName", false, "subCategoryName");
        public final static Property Comment = new Property(3, String.class, "comment", false, "comment");
        /**
         * Boolean properties are stored in INTEGER columns holding 1 or 0, since SQLite has no
         * boolean column type.
         */
        public final static Property IsImageAttached = new Property(4, Boolean.class, "isImageAttached", false, "isImageAttached");
        public final static Property IsFileUploaded = new Property(5, Boolean.class, "isFileUploaded", false, "isFileUploaded");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "filePath");
        public final static Property AsmComment = new Property(7, String.class, "asmComment", false, "asmComment");
        public final static Property IsAsmDataReplaced = new Property(8, Boolean.class, "isAsmDataReplaced", false, "isAsmDataReplaced");
        public final static Property FileName = new Property(9, String.class, "fileName", false, "fileName");
        public final static Property FileBlobPath = new Property(10, String.class, "fileBlobPath", false, "fileBlobPath");
        public final static Property IsSaved = new Property(11, Boolean.class, "isSaved", false, "isSaved");
        public final static Property InfraHeaderId = new Property(12, Integer.class, "infraHeaderId", false, "infraHeaderId");
        public final static Property CategoryId = new Property(13, Integer.class, "categoryId", false, "categoryId");
        public final static Property CreatedBy = new Property(14, String.class, "createdBy", false, "createdBy");
    }

    /**
     * Null when this DAO was built with the single-argument constructor; attachEntity passes this
     * value on to the entity.
     */
    private CfmDaoSession daoSession;


    public SubCategoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that entities attached through this DAO can be handed it in
     * attachEntity.
     */
    public SubCategoryDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS; with
        // false, either statement fails if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so every field may be stored as NULL. The unique index on
        // (subCategoryId, createdBy) makes a plain insert of a pair that is already present fail
        // with a constraint error, while an insert-or-replace deletes the earlier row. SQLite
        // treats NULLs in a unique index as distinct, so rows with a null subCategoryId or
        // createdBy are never rejected as duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_subcategory\" (" + //
                "\"id\" INTEGER," + // 0: id
                "\"subCategoryId\" INTEGER," + // 1: subCategoryId
                "\"subCategoryName\" TEXT," + // 2: subCategoryName
                "\"comment\" TEXT," + // 3: comment
                "\"isImageAttached\" INTEGER," + // 4: isImageAttached
                "\"isFileUploaded\" INTEGER," + // 5: isFileUploaded
                "\"filePath\" TEXT," + // 6: filePath
                "\"asmComment\" TEXT," + // 7: asmComment
                "\"isAsmDataReplaced\" INTEGER," + // 8: isAsmDataReplaced
                "\"fileName\" TEXT," + // 9: fileName
                "\"fileBlobPath\" TEXT," + // 10: fileBlobPath
                "\"isSaved\" INTEGER," + // 11: isSaved
                "\"infraHeaderId\" INTEGER," + // 12: infraHeaderId
                "\"categoryId\" INTEGER," + // 13: categoryId
                "\"createdBy\" TEXT);"); // 14: createdBy
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_subcategory_subCategoryId_createdBy" +
                " ON \"mst_subcategory\"" +
                " (\"subCategoryId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index in SQLite, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_subcategory\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SubCategoryComment entity) {
        // A compiled statement can be reused for many entities, and a null field below is skipped
        // rather than bound. Without this clear, such a field would keep the previous entity's
        // value instead of being written as NULL.
        stmt.clearBindings();
 
        // Positions are one-based and follow the column order, so id binds to 1 and createdBy to
        // 15.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(2, subCategoryId);
        }
 
        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null) {
            stmt.bindString(3, subCategoryName);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
 
        // true binds 1 and false binds 0; a null Boolean stays unbound and is stored as NULL, a
        // third state apart from false.
        Boolean isImageAttached = entity.getIsImageAttached();
        if (isImageAttached != null) {
            stmt.bindLong(5, isImageAttached ? 1L: 0L);
        }
 
        Boolean isFileUploaded = entity.getIsFileUploaded();
        if (isFileUploaded != null) {
            stmt.bindLong(6, isFileUploaded ? 1L: 0L);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String asmComment = entity.getAsmComment();
        if (asmComment != null) {
            stmt.bindString(8, asmComment);
        }
 
        Boolean isAsmDataReplaced = entity.getIsAsmDataReplaced();
        if (isAsmDataReplaced != null) {
            stmt.bindLong(9, isAsmDataReplaced ? 1L: 0L);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
 
        String fileBlobPath = entity.getFileBlobPath();
        if (fileBlobPath != null) {
            stmt.bindString(11, fileBlobPath);
        }
 
        Boolean isSaved = entity.getIsSaved();
        if (isSaved != null) {
            stmt.bindLong(12, isSaved ? 1L: 0L);
        }
 
        Integer infraHeaderId = entity.getInfraHeaderId();
        if (infraHeaderId != null) {
            stmt.bindLong(13, infraHeaderId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(14, categoryId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written for the platform SQLiteStatement.
     * The two bodies must be changed together, or rows written through each path will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubCategoryComment entity) {
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(2, subCategoryId);
        }
 
        String subCategoryName = entity.getSubCategoryName();
        if (subCategoryName != null) {
            stmt.bindString(3, subCategoryName);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(4, comment);
        }
 
        Boolean isImageAttached = entity.getIsImageAttached();
        if (isImageAttached != null) {
            stmt.bindLong(5, isImageAttached ? 1L: 0L);
        }
 
        Boolean isFileUploaded = entity.getIsFileUploaded();
        if (isFileUploaded != null) {
            stmt.bindLong(6, isFileUploaded ? 1L: 0L);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String asmComment = entity.getAsmComment();
        if (asmComment != null) {
            stmt.bindString(8, asmComment);
        }
 
        Boolean isAsmDataReplaced = entity.getIsAsmDataReplaced();
        if (isAsmDataReplaced != null) {
            stmt.bindLong(9, isAsmDataReplaced ? 1L: 0L);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
 
        String fileBlobPath = entity.getFileBlobPath();
        if (fileBlobPath != null) {
            stmt.bindString(11, fileBlobPath);
        }
 
        Boolean isSaved = entity.getIsSaved();
        if (isSaved != null) {
            stmt.bindLong(12, isSaved ? 1L: 0L);
        }
 
        Integer infraHeaderId = entity.getInfraHeaderId();
        if (infraHeaderId != null) {
            stmt.bindLong(13, infraHeaderId);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(14, categoryId);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(15, createdBy);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(SubCategoryComment entity) {
        super.attachEntity(entity);
        // The entity receives the session this DAO was built with, which is null if the
        // single-argument constructor was used.
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column to read, so every row gives a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SubCategoryComment readEntity(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor, so the same mapping can
        // read rows whose columns start later, as in a joined query. Each column is checked with
        // isNull, so a stored NULL becomes null rather than 0 or false, and any non-zero value in
        // a boolean column reads as true.
        SubCategoryComment entity = new SubCategoryComment( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // subCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subCategoryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comment
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isImageAttached
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // isFileUploaded
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // asmComment
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isAsmDataReplaced
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileBlobPath
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSaved
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // infraHeaderId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // categoryId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // createdBy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubCategoryComment entity, int offset) {
        // Overwrites every field of the given entity in the same column order, setting fields to
        // null where the column is NULL, so nothing from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSubCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSubCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value becomes true; for example 1 and -1 both read true, 0 reads
        // false and NULL reads null.
        entity.setIsImageAttached(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsFileUploaded(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAsmComment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAsmDataReplaced(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileBlobPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsSaved(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setInfraHeaderId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCategoryId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCreatedBy(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SubCategoryComment entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SubCategoryComment entity) {
        // Always null, because no property of this entity is marked as the primary key.
        return null;
    }

    @Override
    public boolean hasKey(SubCategoryComment entity) {
        // Returns false for every entity, so no row of this table counts as having a key; rows are
        // told apart only by their column values and the unique index.
        return false;
    }

}
