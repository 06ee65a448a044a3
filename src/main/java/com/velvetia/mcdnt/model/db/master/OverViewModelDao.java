/*
 * Maps OverViewModel entities to rows of the mst_pcode_overview SQLite table for greenDAO's
 * AbstractDao. createTable builds the table and its four-column unique index, and dropTable
 * removes them. On insert or update, AbstractDao calls bindValues to copy the entity's fields into
 * a prepared statement. On load it calls readKey and readEntity to rebuild entities from cursor
 * columns, then attachEntity to give each entity the session. The column order in createTable, the
 * Properties ordinals, the bind indexes and the cursor offsets all follow one sequence, so adding
 * or moving a column means changing all four.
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
 * DAO for table "mst_pcode_overview".
*/
public class OverViewModelDao extends AbstractDao<OverViewModel, Long> {

    /**
     * Code outside the DAO can use this table name, but createTable and dropTable spell the
     * literal out themselves, so a rename must change all three.
     */
    public static final String TABLENAME = "mst_pcode_overview";

    /**
     * Properties of entity OverViewModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable, its bind index minus one
         * and its cursor offset, so Id is 0, is bound at 1 and is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property OverviewId = new Property(1, String.class, "overviewId", false, "overviewId");
        public final static Property PcodeId = new Property(2, String.class, "pcodeId", false, "pcodeId");
        public final static Property OverviewKey = new Property(3, String.class, "overviewKey", false, "overviewKey");
        public final static Property OverviewText = new Property(4, String.class, "overviewText", false, "overviewText");
        public final static Property Active = new Property(5, String.class, "active", false, "active");
        public final static Property VariantId = new Property(6, String.class, "variantId", false, "variantId");
        public final static Property LanguageId = new Property(7, String.class, "languageId", false, "languageId");
        public final static Property CreatedBy = new Property(8, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(9, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Only the two-argument constructor sets this; with the config-only constructor it stays null,
     * and attachEntity passes that null on.
     */
    private CfmDaoSession daoSession;


    public OverViewModelDao(DaoConfig config) {
        super(config);
    }

    public OverViewModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so with ifNotExists true an
        // existing schema is left as it is. With false, either statement fails if its object
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mst_pcode_overview\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"overviewId\" TEXT," + // 1: overviewId
                "\"pcodeId\" TEXT," + // 2: pcodeId
                "\"overviewKey\" TEXT," + // 3: overviewKey
                "\"overviewText\" TEXT," + // 4: overviewText
                "\"active\" TEXT," + // 5: active
                "\"variantId\" TEXT," + // 6: variantId
                "\"languageId\" TEXT," + // 7: languageId
                "\"createdBy\" TEXT," + // 8: createdBy
                "\"createdAt\" TEXT);"); // 9: createdAt
        // A plain insert of a second row with equal overviewId, pcodeId, languageId and createdBy
        // fails with a constraint error. SQLite treats NULLs as distinct in a unique index, so
        // rows with any of these four null never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_pcode_overview_overviewId_pcodeId_languageId_createdBy ON \"mst_pcode_overview\"" +
                " (\"overviewId\" ASC,\"pcodeId\" ASC,\"languageId\" ASC,\"createdBy\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique index needs no statement of
        // its own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_pcode_overview\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OverViewModel entity) {
        // greenDAO reuses prepared statements, and the null fields below are left unbound.
        // Clearing first makes them bind as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert stores NULL into the INTEGER PRIMARY
        // KEY and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String overviewId = entity.getOverviewId();
        if (overviewId != null) {
            stmt.bindString(2, overviewId);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }

        String overviewKey = entity.getOverviewKey();
        if (overviewKey != null) {
            stmt.bindString(4, overviewKey);
        }

        String overviewText = entity.getOverviewText();
        if (overviewText != null) {
            stmt.bindString(5, overviewText);
        }

        String active = entity.getActive();
        if (active != null) {
            stmt.bindString(6, active);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(7, variantId);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(8, languageId);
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

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's own statement
     * type. Both must keep identical indexes, for example createdAt at 10, or the two paths write
     * different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OverViewModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String overviewId = entity.getOverviewId();
        if (overviewId != null) {
            stmt.bindString(2, overviewId);
        }

        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }

        String overviewKey = entity.getOverviewKey();
        if (overviewKey != null) {
            stmt.bindString(4, overviewKey);
        }

        String overviewText = entity.getOverviewText();
        if (overviewText != null) {
            stmt.bindString(5, overviewText);
        }

        String active = entity.getActive();
        if (active != null) {
            stmt.bindString(6, active);
        }

        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(7, variantId);
        }

        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(8, languageId);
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
    protected final void attachEntity(OverViewModel entity) {
        super.attachEntity(entity);
        // The base call does the DAO-side bookkeeping for an entity that was loaded or inserted,
        // and the entity then receives this DAO's session.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset shifts every read when that
        // block does not start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OverViewModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a null field rather than
        // getLong's 0. With offset 3, for example, overviewText is read from cursor column 3 + 4 =
        // 7.
        OverViewModel entity = new OverViewModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // overviewId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcodeId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // overviewKey
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // overviewText
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // active
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // variantId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // languageId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createdBy
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // createdAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OverViewModel entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor call above; a NULL column sets its field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOverviewId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOverviewKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOverviewText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActive(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVariantId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLanguageId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedAt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(OverViewModel entity, long rowId) {
        // rowId is the id SQLite generated for the insert. Copying it into the entity makes hasKey
        // true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OverViewModel entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OverViewModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO writes the generated row id back through updateKeyAfterInsert after an insert
        // only when this returns true.
        return true;
    }

}
