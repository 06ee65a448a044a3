/*
 * Maps Category objects to rows of the SQLite table mst_category for greenDAO, whose AbstractDao
 * base calls the methods here. The static createTable and dropTable build or remove the table and
 * its unique index. bindValues copies an entity into a prepared statement, and the readEntity
 * methods copy a cursor row back into an entity. All of them share one column order, the ordinals
 * in Properties, so the CREATE TABLE text, bind indexes and cursor offsets must change together.
 * The entity has no primary key, so the key type is Void and the key methods return null or false.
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
 * DAO for table "mst_category".
*/
public class CategoryDao extends AbstractDao<Category, Void> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "mst_category";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the cursor offset in readEntity and one less than the bind index in
         * bindValues.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "categoryId");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "categoryName");
        public final static Property ImageCount = new Property(3, int.class, "imageCount", false, "imageCount");
        public final static Property InfraHeaderId = new Property(4, int.class, "infraHeaderId", false, "infraHeaderId");
        public final static Property CreatedBy = new Property(5, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(6, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Handed to each entity in attachEntity; it is null when the one-argument constructor built
     * this DAO.
     */
    private CfmDaoSession daoSession;


    public CategoryDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index created next rejects a second row with the same categoryId and
        // createdBy. SQLite treats NULLs as distinct, so rows with a null createdBy never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_category\" (" +
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"categoryId\" INTEGER NOT NULL ," + // 1: categoryId
                "\"categoryName\" TEXT," + // 2: categoryName
                "\"imageCount\" INTEGER NOT NULL ," + // 3: imageCount
                "\"infraHeaderId\" INTEGER NOT NULL ," + // 4: infraHeaderId
                "\"createdBy\" TEXT," + // 5: createdBy
                "\"createdAt\" TEXT);"); // 6: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_category_categoryId_createdBy ON \"mst_category\"" +
                " (\"categoryId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_category\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Clearing resets every parameter to NULL, which is how a null string gets stored, since
        // the checks below only skip its bind. Without this step a reused statement would keep the
        // last entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        stmt.bindLong(4, entity.getImageCount());
        stmt.bindLong(5, entity.getInfraHeaderId());
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        stmt.bindLong(4, entity.getImageCount());
        stmt.bindLong(5, entity.getInfraHeaderId());
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }
    }

    @Override
    protected final void attachEntity(Category entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Reads from offset onward, so the row can sit inside a wider cursor: with offset 3,
        // categoryName comes from column 5. Nullable text columns go through isNull so that SQL
        // NULL becomes Java null.
        Category entity = new Category(
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.getInt(offset + 3), // imageCount
            cursor.getInt(offset + 4), // infraHeaderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdBy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refills an existing entity in place with the same mapping.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageCount(cursor.getInt(offset + 3));
        entity.setInfraHeaderId(cursor.getInt(offset + 4));
        entity.setCreatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The rowId that SQLite assigns is dropped, as there is no key field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Category entity, long rowId) {
        // Entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(Category entity) {
        return null;
    }

    @Override
    public boolean hasKey(Category entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
