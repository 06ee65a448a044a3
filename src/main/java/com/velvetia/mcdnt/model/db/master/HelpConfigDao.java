/*
 * Maps rows of the mst_help SQLite table to HelpConfig objects for greenDAO's AbstractDao, with id
 * as an autoincrement primary key. createTable and dropTable manage the schema. readEntity and
 * bindValues convert between cursor or statement columns and entity fields in one fixed order. The
 * key methods expose id, so greenDAO can track, update and delete by it, and updateKeyAfterInsert
 * writes the id SQLite assigns back into a newly inserted entity.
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
 * DAO for table "mst_help".
 */
public class HelpConfigDao extends AbstractDao<HelpConfig, Long> {

    /**
     * Keep in step with the table name written literally in the SQL below.
     */
    public static final String TABLENAME = "mst_help";

    /**
     * Properties of entity HelpConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property (fourth argument true); its ordinal 0 is the cursor offset that
         * readKey uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property HelpUrl = new Property(1, String.class, "helpUrl", false, "helpUrl");
        /**
         * Stored as a NOT NULL integer and read through getIsDownloaded and setDownloaded, whose
         * names differ from the property name.
         */
        public final static Property IsDownloaded = new Property(2, boolean.class, "isDownloaded", false, "isDownloaded");
        public final static Property DownloadedPath = new Property(3, String.class, "downloadedPath", false, "downloadedPath");
        public final static Property CreatedBy = new Property(4, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(5, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Null unless the two-argument constructor was used; attachEntity hands it to each attached
     * entity.
     */
    private CfmDaoSession daoSession;


    public HelpConfigDao(DaoConfig config) {
        super(config);
    }

    public HelpConfigDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and the index honour this prefix, so a repeat call with ifNotExists true
        // leaves them as they are.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_help\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"helpUrl\" TEXT," + // 1: helpUrl
                "\"isDownloaded\" INTEGER NOT NULL ," + // 2: isDownloaded
                "\"downloadedPath\" TEXT," + // 3: downloadedPath
                "\"createdBy\" TEXT," + // 4: createdBy
                "\"createdAt\" TEXT);"); // 5: createdAt
        // Only one row per non-null createdBy: a second plain insert with the same creator fails
        // with a constraint error, while rows with null createdBy may repeat.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_help_createdBy ON \"mst_help\"" +
                " (\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The createdBy index is removed by SQLite along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_help\"";
        db.execSQL(sql);
    }

    /**
     * id is read as a nullable Long, so a null id column stays null rather than becoming 0.
     * isDownloaded is true for any nonzero stored value.
     */
    public HelpConfig readEntity(Cursor cursor, int offset) {
        HelpConfig entity = new HelpConfig(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // helpUrl
                cursor.getShort(offset + 2) != 0, // isDownloaded
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadedPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdBy
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createdAt
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place using the same offsets and conversions as the reader
     * above.
     */
    public void readEntity(Cursor cursor, HelpConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHelpUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloaded(cursor.getShort(offset + 2) != 0);
        entity.setDownloadedPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedBy(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * clearBindings first, so a skipped bind means NULL and not a leftover value. An entity with a
     * null id leaves position 1 as NULL, and SQLite then assigns the next id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HelpConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(2, helpUrl);
        }
        // Always bound as 1 or 0, which keeps the NOT NULL column satisfied.
        stmt.bindLong(3, entity.getIsDownloaded() ? 1L : 0L);

        String downloadedPath = entity.getDownloadedPath();
        if (downloadedPath != null) {
            stmt.bindString(4, downloadedPath);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
    }

    /**
     * Mirrors the overload above for the platform SQLiteStatement; a column change must be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HelpConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(2, helpUrl);
        }
        stmt.bindLong(3, entity.getIsDownloaded() ? 1L : 0L);

        String downloadedPath = entity.getDownloadedPath();
        if (downloadedPath != null) {
            stmt.bindString(4, downloadedPath);
        }

        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(5, createdBy);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(6, createdAt);
        }
    }

    /**
     * Same position and null rule as the id read in readEntity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(HelpConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId on the argument directly, unlike getKey, which returns null for a null entity.
     */
    @Override
    public boolean hasKey(HelpConfig entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The base class registers the entity before it receives the stored session.
     */
    @Override
    protected final void attachEntity(HelpConfig entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * After an insert with a null id, SQLite assigns, say, 7; the entity's id becomes 7 and 7 is
     * returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(HelpConfig entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

}
