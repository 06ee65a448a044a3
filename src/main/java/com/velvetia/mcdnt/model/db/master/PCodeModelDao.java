/*
 * Maps PCodeModel entities to rows of the mst_pcode SQLite table for greenDAO's AbstractDao.
 * createTable builds the table plus a unique index over variantId, pcodeId, languageId and
 * createdBy, and dropTable removes the table. AbstractDao drives the rest: bindValues fills insert
 * and update statements from an entity, readKey and readEntity turn cursor columns back into
 * entities, and attachEntity gives each entity the session. The id and every string column may be
 * NULL. IsAttachment is a boolean stored as a non-null 0 or 1 integer, so both the write and read
 * paths handle it without null checks.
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
 * DAO for table "mst_pcode".
*/
public class PCodeModelDao extends AbstractDao<PCodeModel, Long> {

    /**
     * createTable and dropTable write the table name out as a literal rather than using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "mst_pcode";

    /**
     * Properties of entity PCodeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 10 in createTable column order. The bind index is ordinal + 1 and the
         * cursor column is offset + ordinal, so IsAttachment at 7 is bound at 8 and read at offset
         * + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PcodeId = new Property(1, String.class, "pcodeId", false, "pcodeId");
        public final static Property Pcode = new Property(2, String.class, "pcode", false, "pcode");
        public final static Property DownloadStatus = new Property(3, String.class, "downloadStatus", false, "downloadStatus");
        public final static Property VariantId = new Property(4, String.class, "variantId", false, "variantId");
        public final static Property PcodeDescription = new Property(5, String.class, "pcodeDescription", false, "pcodeDescription");
        public final static Property IsActive = new Property(6, String.class, "isActive", false, "isActive");
        /**
         * A primitive boolean can never be null, which matches the NOT NULL INTEGER column that
         * createTable declares for it.
         */
        public final static Property IsAttachment = new Property(7, boolean.class, "IsAttachment", false, "IsAttachment");
        public final static Property LanguageId = new Property(8, String.class, "languageId", false, "languageId");
        public final static Property CreatedBy = new Property(9, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(10, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Only the two-argument constructor sets this; with the config-only constructor it stays null,
     * and attachEntity hands that null to each entity.
     */
    private CfmDaoSession daoSession;


    public PCodeModelDao(DaoConfig config) {
        super(config);
    }

    public PCodeModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both CREATE TABLE and CREATE UNIQUE INDEX. With true, repeated
        // calls leave an existing schema unchanged; with false, they fail once the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_pcode\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"pcodeId\" TEXT," + // 1: pcodeId
                "\"pcode\" TEXT," + // 2: pcode
                "\"downloadStatus\" TEXT," + // 3: downloadStatus
                "\"variantId\" TEXT," + // 4: variantId
                "\"pcodeDescription\" TEXT," + // 5: pcodeDescription
                "\"isActive\" TEXT," + // 6: isActive
                "\"IsAttachment\" INTEGER NOT NULL ," + // 7: IsAttachment
                "\"languageId\" TEXT," + // 8: languageId
                "\"createdBy\" TEXT," + // 9: createdBy
                "\"createdAt\" TEXT);"); // 10: createdAt
        // A plain insert that repeats an existing row's variantId, pcodeId, languageId and
        // createdBy fails on this index. SQLite treats NULLs as distinct, so a row with any of the
        // four null causes no conflict.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_pcode_variantId_pcodeId_languageId_createdBy ON \"mst_pcode\"" +
                " (\"variantId\" ASC,\"pcodeId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_pcode\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PCodeModel entity) {
        // Statements are reused across entities, and null fields below are skipped. Clearing first
        // makes those skipped parameters NULL rather than leftovers from the last bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT value,
        // which updateKeyAfterInsert copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(2, pcodeId);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(4, downloadStatus);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(5, variantId);
        }

        String pcodeDescription = entity.getPcodeDescription();
        if (pcodeDescription != null) {
            stmt.bindString(6, pcodeDescription);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(7, isActive);
        }
        // Always bound, even when false, because the column is NOT NULL. SQLite has no boolean
        // type, so true becomes 1 and false becomes 0.
        stmt.bindLong(8, entity.getIsAttachment() ? 1L : 0L);

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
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
     * Repeats the DatabaseStatement overload for Android's statement type. Both must keep the same
     * index for each field, for example IsAttachment at 8 and createdAt at 11.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PCodeModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(2, pcodeId);
        }

        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }

        String downloadStatus = entity.getDownloadStatus();
        if (downloadStatus != null) {
            stmt.bindString(4, downloadStatus);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(5, variantId);
        }

        String pcodeDescription = entity.getPcodeDescription();
        if (pcodeDescription != null) {
            stmt.bindString(6, pcodeDescription);
        }

        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(7, isActive);
        }
        stmt.bindLong(8, entity.getIsAttachment() ? 1L : 0L);

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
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
    protected final void attachEntity(PCodeModel entity) {
        super.attachEntity(entity);
        // After the base class records the entity, it receives this DAO's session.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the start of the entity's block; NULL gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PCodeModel readEntity(Cursor cursor, int offset) {
        // String and id columns go through isNull so SQL NULL becomes null. IsAttachment is read
        // with getShort and compared to 0, so a stored 1 gives true and a stored 0 gives false.
        PCodeModel entity = new PCodeModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pcodeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // variantId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pcodeDescription
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isActive
                cursor.getShort(offset + 7) != 0, // IsAttachment
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // languageId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdBy
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createdAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PCodeModel entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above;
        // fields whose column is NULL are set back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPcodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVariantId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPcodeDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsActive(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Matches the constructor path: no null test, and any nonzero stored value reads back as
        // true.
        entity.setIsAttachment(cursor.getShort(offset + 7) != 0);
        entity.setLanguageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedAt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(PCodeModel entity, long rowId) {
        // rowId is the id SQLite generated for the row. Storing it makes hasKey true, so later
        // updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PCodeModel entity) {
        // A null entity yields a null key here, whereas hasKey would throw on it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PCodeModel entity) {
        // A null id means no key has been assigned yet, because the entity was neither inserted
        // nor loaded with one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO copies the generated row id back through updateKeyAfterInsert after an insert
        // only when this returns true.
        return true;
    }

}
