/*
 * Maps InfraHeader objects to the twenty-column mst_infra_header table for greenDAO's AbstractDao
 * base. createTable builds the table with a unique index on infraHeaderId plus createdBy.
 * bindValues writes an entity into a prepared statement, and the readEntity methods rebuild or
 * refill an entity from a cursor row. All three depend on one column order, the ordinals 0 to 19
 * in Properties, which the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor
 * offsets repeat. Int and boolean fields sit in NOT NULL integer columns, booleans as 1 or 0,
 * every other field is nullable TEXT, and with no primary key the key type is Void.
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
 * DAO for table "mst_infra_header".
 */
public class InfraHeaderDao extends AbstractDao<InfraHeader, Void> {

    /**
     * createTable and dropTable spell this name as a literal, so a rename must change them too.
     */
    public static final String TABLENAME = "mst_infra_header";

    /**
     * Properties of entity InfraHeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; no
         * property sets the key flag.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "id");
        public final static Property CheckListId = new Property(1, int.class, "checkListId", false, "checkListId");
        public final static Property Mobilechecklistid = new Property(2, String.class, "mobilechecklistid", false, "mobilechecklistid");
        public final static Property InfraHeaderId = new Property(3, int.class, "infraHeaderId", false, "infraHeaderId");
        public final static Property HeaderName = new Property(4, String.class, "headerName", false, "headerName");
        public final static Property HeaderDescription = new Property(5, String.class, "headerDescription", false, "headerDescription");
        /**
         * Dates, coordinates and timestamps are plain strings, stored and read back here without
         * parsing or format checks.
         */
        public final static Property ExpStartDate = new Property(6, String.class, "expStartDate", false, "expStartDate");
        public final static Property ExpEndDate = new Property(7, String.class, "expEndDate", false, "expEndDate");
        public final static Property ActStartDate = new Property(8, String.class, "actStartDate", false, "actStartDate");
        public final static Property ActEndDate = new Property(9, String.class, "actEndDate", false, "actEndDate");
        public final static Property Status = new Property(10, int.class, "status", false, "status");
        /**
         * Declared boolean but held in an INTEGER column as 1 or 0; see the conversion in
         * bindValues and readEntity.
         */
        public final static Property IsMissed = new Property(11, boolean.class, "isMissed", false, "isMissed");
        public final static Property IsAmended = new Property(12, boolean.class, "isAmended", false, "isAmended");
        public final static Property AmendedBy = new Property(13, String.class, "amendedBy", false, "amendedBy");
        public final static Property AmendedComment = new Property(14, String.class, "amendedComment", false, "amendedComment");
        public final static Property AmendedDate = new Property(15, String.class, "amendedDate", false, "amendedDate");
        public final static Property Latitude = new Property(16, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(17, String.class, "longitude", false, "longitude");
        public final static Property CreatedBy = new Property(18, String.class, "createdBy", false, "createdBy");
        /**
         * Last column: ordinal 19, so it binds at 20 and is read from offset plus 19.
         */
        public final static Property CreatedAt = new Property(19, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Passed to each entity through setDaoSession in attachEntity; it is null if the one-argument
     * constructor built this DAO.
     */
    private CfmDaoSession daoSession;


    public InfraHeaderDao(DaoConfig config) {
        super(config);
    }
    
    public InfraHeaderDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and the index, so with ifNotExists false a second
        // call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The six NOT NULL columns are exactly the int and boolean properties. The unique index
        // rejects a second row with the same infraHeaderId and createdBy, while rows with a null
        // createdBy never clash because SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_infra_header\" (" +
                "\"id\" INTEGER NOT NULL ," + // 0: id
                "\"checkListId\" INTEGER NOT NULL ," + // 1: checkListId
                "\"mobilechecklistid\" TEXT," + // 2: mobilechecklistid
                "\"infraHeaderId\" INTEGER NOT NULL ," + // 3: infraHeaderId
                "\"headerName\" TEXT," + // 4: headerName
                "\"headerDescription\" TEXT," + // 5: headerDescription
                "\"expStartDate\" TEXT," + // 6: expStartDate
                "\"expEndDate\" TEXT," + // 7: expEndDate
                "\"actStartDate\" TEXT," + // 8: actStartDate
                "\"actEndDate\" TEXT," + // 9: actEndDate
                "\"status\" INTEGER NOT NULL ," + // 10: status
                "\"isMissed\" INTEGER NOT NULL ," + // 11: isMissed
                "\"isAmended\" INTEGER NOT NULL ," + // 12: isAmended
                "\"amendedBy\" TEXT," + // 13: amendedBy
                "\"amendedComment\" TEXT," + // 14: amendedComment
                "\"amendedDate\" TEXT," + // 15: amendedDate
                "\"latitude\" TEXT," + // 16: latitude
                "\"longitude\" TEXT," + // 17: longitude
                "\"createdBy\" TEXT," + // 18: createdBy
                "\"createdAt\" TEXT);"); // 19: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_infra_header_infraHeaderId_createdBy ON \"mst_infra_header\"" +
                " (\"infraHeaderId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_infra_header\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfraHeader entity) {
        // Clearing resets every parameter to NULL, and the string checks below only skip a bind.
        // This is how a null field becomes NULL, and why no value survives from an earlier entity
        // on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCheckListId());
 
        String mobilechecklistid = entity.getMobilechecklistid();
        if (mobilechecklistid != null) {
            stmt.bindString(3, mobilechecklistid);
        }
        // Bound without a null check because the property is a primitive int, even though it sits
        // between optional strings.
        stmt.bindLong(4, entity.getInfraHeaderId());
 
        String headerName = entity.getHeaderName();
        if (headerName != null) {
            stmt.bindString(5, headerName);
        }
 
        String headerDescription = entity.getHeaderDescription();
        if (headerDescription != null) {
            stmt.bindString(6, headerDescription);
        }
 
        String expStartDate = entity.getExpStartDate();
        if (expStartDate != null) {
            stmt.bindString(7, expStartDate);
        }
 
        String expEndDate = entity.getExpEndDate();
        if (expEndDate != null) {
            stmt.bindString(8, expEndDate);
        }
 
        String actStartDate = entity.getActStartDate();
        if (actStartDate != null) {
            stmt.bindString(9, actStartDate);
        }
 
        String actEndDate = entity.getActEndDate();
        if (actEndDate != null) {
            stmt.bindString(10, actEndDate);
        }
        // Indexes keep running one past each ordinal, so status at ordinal 10 binds at 11.
        stmt.bindLong(11, entity.getStatus());
        // true becomes 1 and false becomes 0. readEntity tests getShort against 0, so a stored 1
        // reads back as true, and so would any other nonzero value.
        stmt.bindLong(12, entity.isMissed() ? 1L: 0L);
        stmt.bindLong(13, entity.isAmended() ? 1L: 0L);
 
        String amendedBy = entity.getAmendedBy();
        if (amendedBy != null) {
            stmt.bindString(14, amendedBy);
        }
 
        String amendedComment = entity.getAmendedComment();
        if (amendedComment != null) {
            stmt.bindString(15, amendedComment);
        }
 
        String amendedDate = entity.getAmendedDate();
        if (amendedDate != null) {
            stmt.bindString(16, amendedDate);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(17, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(19, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(20, createdAt);
        }
    }

    /**
     * Same twenty bindings for a plain Android SQLiteStatement; any column change must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InfraHeader entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCheckListId());
 
        String mobilechecklistid = entity.getMobilechecklistid();
        if (mobilechecklistid != null) {
            stmt.bindString(3, mobilechecklistid);
        }
        stmt.bindLong(4, entity.getInfraHeaderId());
 
        String headerName = entity.getHeaderName();
        if (headerName != null) {
            stmt.bindString(5, headerName);
        }
 
        String headerDescription = entity.getHeaderDescription();
        if (headerDescription != null) {
            stmt.bindString(6, headerDescription);
        }
 
        String expStartDate = entity.getExpStartDate();
        if (expStartDate != null) {
            stmt.bindString(7, expStartDate);
        }
 
        String expEndDate = entity.getExpEndDate();
        if (expEndDate != null) {
            stmt.bindString(8, expEndDate);
        }
 
        String actStartDate = entity.getActStartDate();
        if (actStartDate != null) {
            stmt.bindString(9, actStartDate);
        }
 
        String actEndDate = entity.getActEndDate();
        if (actEndDate != null) {
            stmt.bindString(10, actEndDate);
        }
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.isMissed() ? 1L: 0L);
        stmt.bindLong(13, entity.isAmended() ? 1L: 0L);
 
        String amendedBy = entity.getAmendedBy();
        if (amendedBy != null) {
            stmt.bindString(14, amendedBy);
        }
 
        String amendedComment = entity.getAmendedComment();
        if (amendedComment != null) {
            stmt.bindString(15, amendedComment);
        }
 
        String amendedDate = entity.getAmendedDate();
        if (amendedDate != null) {
            stmt.bindString(16, amendedDate);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(17, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(19, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(20, createdAt);
        }
    }

    @Override
    protected final void attachEntity(InfraHeader entity) {
        super.attachEntity(entity);
        // Unlike the other DAOs here, the session goes in through setDaoSession rather than
        // attach.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, every row yields a null key.
        return null;
    }    

    @Override
    public InfraHeader readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward so the row can sit inside a wider cursor; with
        // offset 2, latitude at ordinal 16 comes from column 18. Text columns pass through isNull
        // so SQL NULL becomes Java null, while NOT NULL columns are read directly.
        InfraHeader entity = new InfraHeader(
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // checkListId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobilechecklistid
            cursor.getInt(offset + 3), // infraHeaderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headerDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expStartDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // expEndDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actStartDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // actEndDate
            cursor.getInt(offset + 10), // status
            cursor.getShort(offset + 11) != 0, // isMissed
            cursor.getShort(offset + 12) != 0, // isAmended
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // amendedBy
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // amendedComment
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // amendedDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // latitude
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // longitude
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createdBy
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InfraHeader entity, int offset) {
        // Refills an existing entity in place with the same offsets and conversions as the
        // constructor version.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCheckListId(cursor.getInt(offset + 1));
        entity.setMobilechecklistid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfraHeaderId(cursor.getInt(offset + 3));
        entity.setHeaderName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeaderDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExpEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActStartDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActEndDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // status is copied as a plain int with no range check.
        entity.setStatus(cursor.getInt(offset + 10));
        // Any nonzero stored value sets the flag to true.
        entity.setIsMissed(cursor.getShort(offset + 11) != 0);
        entity.setIsAmended(cursor.getShort(offset + 12) != 0);
        entity.setAmendedBy(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAmendedComment(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAmendedDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLatitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLongitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreatedBy(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreatedAt(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * The rowId that SQLite assigns is discarded because there is no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(InfraHeader entity, long rowId) {
        // Entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(InfraHeader entity) {
        return null;
    }

    @Override
    public boolean hasKey(InfraHeader entity) {
        // With no key, the base class sees every InfraHeader as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A constant; nothing about the individual entity is checked.
        return true;
    }
    
}
