/*
 * Maps User entities to the SQLite table mst_user through greenDAO. The table has ten TEXT columns
 * and no key. Properties, createTable, both bindValues overloads and both readEntity methods all
 * use the same column order. Each column's ordinal is its cursor offset, and the ordinal plus one
 * is its bind index. The key type is Void and every key method returns null or false, so rows are
 * never identified by key. The unique index on userId and createdBy is the only rule that prevents
 * duplicate rows. Entities that are loaded or inserted receive this DAO's session through
 * attachEntity.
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
 * Uses Void as the key type. Together with readKey, getKey and updateKeyAfterInsert, which all
 * return null, this means the DAO never reads or assigns a key for a row.
 */
public class UserModelDao extends AbstractDao<User, Void> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "mst_user";

    /**
     * Used only by attachEntity to hand the session to each entity. It stays null when the
     * one-argument constructor is used.
     */
    private CfmDaoSession daoSession;

    /**
     * Each property's ordinal is its column position. Changing the order here requires the same
     * change in createTable, the bind indexes (ordinal plus one) and the cursor offsets in
     * readEntity.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", false, "userId");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Email = new Property(3, String.class, "email", false, "email");
        public final static Property Dealercode = new Property(4, String.class, "dealercode", false, "dealercode");
        public final static Property Role = new Property(5, String.class, "role", false, "role");
        public final static Property LanguageId = new Property(6, String.class, "languageId", false, "languageId");
        public final static Property Language = new Property(7, String.class, "language", false, "language");
        public final static Property CreatedBy = new Property(8, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(9, String.class, "createdAt", false, "createdAt");
    }


    /**
     * Leaves daoSession null, so attachEntity gives entities a null session.
     */
    public UserModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the text "IF NOT EXISTS " (with its trailing space) is added
        // to both the table statement and the index statement. Both statements can then run
        // against an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_user\" (" +
                "\"userId\" TEXT," + // 0: userId
                "\"username\" TEXT," + // 1: username
                "\"name\" TEXT," + // 2: name
                "\"email\" TEXT," + // 3: email
                "\"dealercode\" TEXT," + // 4: dealercode
                "\"role\" TEXT," + // 5: role
                "\"languageId\" TEXT," + // 6: languageId
                "\"language\" TEXT," + // 7: language
                "\"createdBy\" TEXT," + // 8: createdBy
                "\"createdAt\" TEXT);"); 
        // Enforces one row per userId and createdBy pair, so inserting a second row with the same
        // pair fails with a constraint error. SQLite treats NULL values as distinct in a unique
        // index, so rows where either value is null never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_user_userId_createdBy ON \"mst_user\"" +
                " (\"userId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Null fields are skipped rather than bound. Without this clear, a reused statement would
        // keep the previous entity's value in a skipped slot instead of writing NULL.
        stmt.clearBindings();
 
        // The bind index is the ordinal plus one. For example, userId (ordinal 0) goes to index 1
        // and createdAt (ordinal 9) goes to index 10.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String dealercode = entity.getDealercode();
        if (dealercode != null) {
            stmt.bindString(5, dealercode);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(7, languageId);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(9, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(10, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Uses the same mapping as the DatabaseStatement overload but for a raw Android
        // SQLiteStatement. Both overloads must change together or the two write paths will differ.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String dealercode = entity.getDealercode();
        if (dealercode != null) {
            stmt.bindString(5, dealercode);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(6, role);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(7, languageId);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(9, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(10, createdAt);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        // Lets the library do its own attach work first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.setDatabase(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, because the table has no key column to read.
        return null;
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. For example, with offset
        // 3, userId is read from column 3 and createdAt from column 12. The isNull checks turn SQL
        // NULL into a Java null instead of letting getString decide what to return.
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dealercode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // role
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // languageId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // language
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdBy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field. It uses the same
        // offsets as the constructor form, so the two must stay aligned.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDealercode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRole(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguageId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLanguage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(User entity, long rowId) {
        // The rowId from the insert is ignored, and the entity gets no key after it is inserted.
        return null;
    }
    
    @Override
    public Void getKey(User entity) {
        return null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Always false, so the library never treats a User as already having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports User entities to the library as updatable.
        return true;
    }
    
}
