/*
 * Maps rows of the mst_dealers SQLite table to DealerModel objects and back for greenDAO's
 * AbstractDao. createTable builds the table and a unique index over the dealer mapping id and
 * creator. readEntity reads cursor columns into a new or existing object, and the two bindValues
 * overloads write the same fields into statements in the same order. Seven text columns may be
 * null, while active is a required 0/1 integer. With no primary key, the key methods report none.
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
 * DAO for table "mst_dealers".
 */
public class DealerModelDao extends AbstractDao<DealerModel, Void> {

    /**
     * Keep in step with the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "mst_dealers";

    /**
     * Properties of entity DealerModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity and one less than the bind index, so
         * active at ordinal 7 is read at offset + 7 and bound at index 8.
         */
        public final static Property DealerMappingId = new Property(0, String.class, "dealerMappingId", false, "dealerMappingId");
        public final static Property DealerCode = new Property(1, String.class, "dealerCode", false, "dealerCode");
        public final static Property DealerName = new Property(2, String.class, "dealerName", false, "dealerName");
        public final static Property AsmUserName = new Property(3, String.class, "asmUserName", false, "asmUserName");
        public final static Property AsmEmail = new Property(4, String.class, "asmEmail", false, "asmEmail");
        public final static Property CreatedBy = new Property(5, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(6, String.class, "createdAt", false, "createdAt");
        /**
         * The one primitive column; it has no null state, which matches the NOT NULL integer
         * column in createTable.
         */
        public final static Property Active = new Property(7, boolean.class, "active", false, "active");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it on either way.
     */
    private CfmDaoSession daoSession;


    public DealerModelDao(DaoConfig config) {
        super(config);
    }

    public DealerModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix applies to both the table and the index, so a repeat call with ifNotExists
        // true does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_dealers\" (" +
                "\"dealerMappingId\" TEXT," + // 0: dealerMappingId
                "\"dealerCode\" TEXT," + // 1: dealerCode
                "\"dealerName\" TEXT," + // 2: dealerName
                "\"asmUserName\" TEXT," + // 3: asmUserName
                "\"asmEmail\" TEXT," + // 4: asmEmail
                "\"createdBy\" TEXT," + // 5: createdBy
                "\"createdAt\" TEXT," + // 6: createdAt
                "\"active\" INTEGER NOT NULL );"); // 7: active
        // Uniqueness is on the pair: ("D1", "u1") and ("D1", "u2") can both exist, but a second
        // plain insert of ("D1", "u1") fails with a constraint error. SQLite treats a null in
        // either column as distinct, so such pairs never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_dealers_dealerMappingId_createdBy ON \"mst_dealers\"" +
                " (\"dealerMappingId\" ASC,\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the composite index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_dealers\"";
        db.execSQL(sql);
    }

    /**
     * Column indexes are offset plus the property ordinal, so this table's columns can sit
     * anywhere in a wider cursor. Text columns map SQL NULL to Java null. active maps any nonzero
     * stored value to true, so a stored 2 reads as true, and 0 reads as false.
     */
    public DealerModel readEntity(Cursor cursor, int offset) {
        DealerModel entity = new DealerModel(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dealerMappingId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dealerCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dealerName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // asmUserName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // asmEmail
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createdBy
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdAt
                cursor.getShort(offset + 7) != 0 // active
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object in place, with the same offsets and null and
     * boolean rules as the reader above.
     */
    public void readEntity(Cursor cursor, DealerModel entity, int offset) {
        entity.setDealerMappingId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDealerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDealerName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAsmUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAsmEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedBy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActive(cursor.getShort(offset + 7) != 0);
    }

    /**
     * clearBindings first, so a null text field, whose bind is skipped, goes in as NULL rather
     * than the previous entity's value. Positions are 1-based, one more than each ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DealerModel entity) {
        stmt.clearBindings();

        String dealerMappingId = entity.getDealerMappingId();
        if (dealerMappingId != null) {
            stmt.bindString(1, dealerMappingId);
        }

        String dealerCode = entity.getDealerCode();
        if (dealerCode != null) {
            stmt.bindString(2, dealerCode);
        }

        String dealerName = entity.getDealerName();
        if (dealerName != null) {
            stmt.bindString(3, dealerName);
        }

        String asmUserName = entity.getAsmUserName();
        if (asmUserName != null) {
            stmt.bindString(4, asmUserName);
        }

        String asmEmail = entity.getAsmEmail();
        if (asmEmail != null) {
            stmt.bindString(5, asmEmail);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }

        // Always bound, as 1 or 0, so the NOT NULL constraint on active cannot fail from this DAO.
        stmt.bindLong(8, entity.isActive() ? 1L : 0L);
    }

    /**
     * Mirrors the overload above for the platform SQLiteStatement; any column change must be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DealerModel entity) {
        stmt.clearBindings();

        String dealerMappingId = entity.getDealerMappingId();
        if (dealerMappingId != null) {
            stmt.bindString(1, dealerMappingId);
        }

        String dealerCode = entity.getDealerCode();
        if (dealerCode != null) {
            stmt.bindString(2, dealerCode);
        }

        String dealerName = entity.getDealerName();
        if (dealerName != null) {
            stmt.bindString(3, dealerName);
        }

        String asmUserName = entity.getAsmUserName();
        if (asmUserName != null) {
            stmt.bindString(4, asmUserName);
        }

        String asmEmail = entity.getAsmEmail();
        if (asmEmail != null) {
            stmt.bindString(5, asmEmail);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(6, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(7, createdAt);
        }

        stmt.bindLong(8, entity.isActive() ? 1L : 0L);
    }

    /**
     * The table has no key column, so no key is read, getKey yields null and hasKey is always
     * false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Void getKey(DealerModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(DealerModel entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The base class registers the entity before the stored session, possibly null, is handed to
     * it.
     */
    @Override
    protected final void attachEntity(DealerModel entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    /**
     * The SQLite row id is discarded, as the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DealerModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

}
