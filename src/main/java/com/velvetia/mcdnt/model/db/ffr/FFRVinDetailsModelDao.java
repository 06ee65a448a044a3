/*
 * Maps FFRVinDetailsModel objects to rows of the ffr_vin_details SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Five places follow one 21-column layout: the Properties
 * ordinals, the column order in createTable, the 1-based bind slots in both bindValues overloads,
 * and the cursor offsets in both readEntity methods. A column added or moved must change all of
 * them together. greenDAO calls bindValues on insert and update, readKey and readEntity when
 * loading, updateKeyAfterInsert after an insert, and attachEntity to hand each entity the session.
 */
package com.velvetia.mcdnt.model.db.ffr;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

/**
 * DAO for table "ffr_vin_details".
*/
public class FFRVinDetailsModelDao extends AbstractDao<FFRVinDetailsModel, Long> {

    /**
     * Matches the table name written literally in createTable and dropTable, which build their SQL
     * without reading this constant.
     */
    public static final String TABLENAME = "ffr_vin_details";

    /**
     * Properties of entity FFRVinDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position from the cursor offset and is one less than its
         * bind slot. Id is the only property whose fourth argument, the primary-key flag, is true.
         * The last argument is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FfrId = new Property(1, String.class, "ffrId", false, "ffrId");
        public final static Property FfrNo = new Property(2, String.class, "ffrNo", false, "ffrNo");
        public final static Property DealerMappingId = new Property(3, String.class, "dealerMappingId", false, "dealerMappingId");
        public final static Property DealerCode = new Property(4, String.class, "dealerCode", false, "dealerCode");
        public final static Property DealerName = new Property(5, String.class, "dealerName", false, "dealerName");
        public final static Property Vin = new Property(6, String.class, "vin", false, "vin");
        public final static Property VariantCode = new Property(7, String.class, "variantCode", false, "variantCode");
        public final static Property VariantId = new Property(8, String.class, "variantId", false, "variantId");
        public final static Property VariantName = new Property(9, String.class, "variantName", false, "variantName");
        public final static Property ModelId = new Property(10, String.class, "modelId", false, "modelId");
        public final static Property ModelName = new Property(11, String.class, "modelName", false, "modelName");
        public final static Property UploadStatusText = new Property(12, String.class, "uploadStatusText", false, "uploadStatusText");
        /**
         * Boolean.class rather than boolean, so the flag can be null; it is stored as INTEGER 1, 0
         * or NULL.
         */
        public final static Property IsProblemResolved = new Property(13, Boolean.class, "isProblemResolved", false, "isProblemResolved");
        /**
         * int.class matches the NOT NULL status column; it is bound and read without a null check.
         */
        public final static Property Status = new Property(14, int.class, "status", false, "status");
        public final static Property PcodeId = new Property(15, String.class, "pcodeId", false, "pcodeId");
        public final static Property Pcode = new Property(16, String.class, "pcode", false, "pcode");
        public final static Property SymptomId = new Property(17, String.class, "symptomId", false, "symptomId");
        public final static Property Symptom = new Property(18, String.class, "symptom", false, "symptom");
        public final static Property CreatedBy = new Property(19, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(20, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Session handed to each entity in attachEntity; it stays null when the one-argument
     * constructor builds the DAO.
     */
    private CfmDaoSession daoSession;


    public FFRVinDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public FFRVinDetailsModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true both the table and the index statements gain IF NOT EXISTS, so
        // running this on an existing schema leaves it in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a new id when none is bound and not reuse ids of
        // deleted rows; status is the only column declared NOT NULL. The index statement that
        // follows makes ffrId, dealerMappingId and createdBy unique together, so inserting a
        // second row with the same three non-null values fails. SQLite treats NULLs in a unique
        // index as distinct, so rows with any of those three null never clash.
        db.execSQL("CREATE TABLE " + constraint + "\"ffr_vin_details\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ffrId\" TEXT," + // 1: ffrId
                "\"ffrNo\" TEXT," + // 2: ffrNo
                "\"dealerMappingId\" TEXT," + // 3: dealerMappingId
                "\"dealerCode\" TEXT," + // 4: dealerCode
                "\"dealerName\" TEXT," + // 5: dealerName
                "\"vin\" TEXT," + // 6: vin
                "\"variantCode\" TEXT," + // 7: variantCode
                "\"variantId\" TEXT," + // 8: variantId
                "\"variantName\" TEXT," + // 9: variantName
                "\"modelId\" TEXT," + // 10: modelId
                "\"modelName\" TEXT," + // 11: modelName
                "\"uploadStatusText\" TEXT," + // 12: uploadStatusText
                "\"isProblemResolved\" INTEGER," + // 13: isProblemResolved
                "\"status\" INTEGER NOT NULL ," + // 14: status
                "\"pcodeId\" TEXT," + // 15: pcodeId
                "\"pcode\" TEXT," + // 16: pcode
                "\"symptomId\" TEXT," + // 17: symptomId
                "\"symptom\" TEXT," + // 18: symptom
                "\"createdBy\" TEXT," + // 19: createdBy
                "\"createdAt\" TEXT);"); // 20: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ffr_vin_details_ffrId_dealerMappingId_createdBy" +
                " ON \"ffr_vin_details\"" +
                " (\"ffrId\" ASC,\"dealerMappingId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_vin_details\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a DatabaseStatement, where slot n holds the property with ordinal n-1;
     * for example vin, ordinal 6, goes to slot 7 and createdAt, ordinal 20, to slot 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FFRVinDetailsModel entity) {
        // Statements are reused between entities, so clearing first makes every null field below
        // stay unbound, which SQLite stores as NULL. Without it, a value from the previously bound
        // entity would remain in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so on insert SQLite generates the key and
        // updateKeyAfterInsert then stores it on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String ffrNo = entity.getFfrNo();
        if (ffrNo != null) {
            stmt.bindString(3, ffrNo);
        }
 
        String dealerMappingId = entity.getDealerMappingId();
        if (dealerMappingId != null) {
            stmt.bindString(4, dealerMappingId);
        }
 
        String dealerCode = entity.getDealerCode();
        if (dealerCode != null) {
            stmt.bindString(5, dealerCode);
        }
 
        String dealerName = entity.getDealerName();
        if (dealerName != null) {
            stmt.bindString(6, dealerName);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(7, vin);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(8, variantCode);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(9, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(10, variantName);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(11, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(12, modelName);
        }
 
        String uploadStatusText = entity.getUploadStatusText();
        if (uploadStatusText != null) {
            stmt.bindString(13, uploadStatusText);
        }
 
        Boolean isProblemResolved = entity.isProblemResolved();
        if (isProblemResolved != null) {
            // true binds 1 and false binds 0, while null leaves slot 14 as NULL, keeping the three
            // states apart on the way back in readEntity.
            stmt.bindLong(14, isProblemResolved ? 1L: 0L);
        }
        // status is a primitive int, so it is bound every time, which also satisfies the NOT NULL
        // constraint on that column.
        stmt.bindLong(15, entity.getStatus());
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(16, pcodeId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(17, pcode);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(18, symptomId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(19, symptom);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(20, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(21, createdAt);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, for the Android SQLiteStatement type;
     * the two must stay in step with each other and with createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FFRVinDetailsModel entity) {
        // Cleared for the same reason as in the other overload, so null fields do not inherit a
        // previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ffrId = entity.getFfrId();
        if (ffrId != null) {
            stmt.bindString(2, ffrId);
        }
 
        String ffrNo = entity.getFfrNo();
        if (ffrNo != null) {
            stmt.bindString(3, ffrNo);
        }
 
        String dealerMappingId = entity.getDealerMappingId();
        if (dealerMappingId != null) {
            stmt.bindString(4, dealerMappingId);
        }
 
        String dealerCode = entity.getDealerCode();
        if (dealerCode != null) {
            stmt.bindString(5, dealerCode);
        }
 
        String dealerName = entity.getDealerName();
        if (dealerName != null) {
            stmt.bindString(6, dealerName);
        }
 
        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(7, vin);
        }
 
        String variantCode = entity.getVariantCode();
        if (variantCode != null) {
            stmt.bindString(8, variantCode);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(9, variantId);
        }
 
        String variantName = entity.getVariantName();
        if (variantName != null) {
            stmt.bindString(10, variantName);
        }
 
        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(11, modelId);
        }
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(12, modelName);
        }
 
        String uploadStatusText = entity.getUploadStatusText();
        if (uploadStatusText != null) {
            stmt.bindString(13, uploadStatusText);
        }
 
        Boolean isProblemResolved = entity.isProblemResolved();
        if (isProblemResolved != null) {
            stmt.bindLong(14, isProblemResolved ? 1L: 0L);
        }
        stmt.bindLong(15, entity.getStatus());
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(16, pcodeId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(17, pcode);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(18, symptomId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(19, symptom);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(20, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(21, createdAt);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update calls for this entity type.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's segment, starting at offset; a NULL id reads
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /**
     * Builds a new entity from the 21 columns starting at offset, passed in constructor order. For
     * example, with offset 5 the id comes from column 5 and createdAt from column 25.
     */
    @Override
    public FFRVinDetailsModel readEntity(Cursor cursor, int offset) {
        // isProblemResolved uses getShort != 0, so a stored 1 gives true, 0 gives false and NULL
        // gives null. status is read with getInt and no isNull check, relying on the NOT NULL
        // column.
        FFRVinDetailsModel entity = new FFRVinDetailsModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ffrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ffrNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dealerMappingId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dealerCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dealerName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // variantCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // variantId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // variantName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modelId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modelName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uploadStatusText
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isProblemResolved
            cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // pcodeId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pcode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // symptomId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // symptom
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createdBy
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // createdAt
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place with the same column layout, so an object already held
     * can be refreshed without building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, FFRVinDetailsModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFfrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFfrNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDealerMappingId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDealerCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDealerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVariantCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVariantId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVariantName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModelId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModelName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadStatusText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Same 1/0/NULL to true/false/null mapping as in the constructor-based readEntity above.
        entity.setIsProblemResolved(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        // No null check, matching the primitive field and the NOT NULL column.
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setPcodeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPcode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSymptomId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSymptom(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreatedBy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreatedAt(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * id is declared INTEGER PRIMARY KEY, so the SQLite row id of the new row is the id itself. It
     * is written back onto the entity and returned as the key; for example, a row id of 42 sets id
     * to 42L.
     */
    @Override
    protected final Long updateKeyAfterInsert(FFRVinDetailsModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FFRVinDetailsModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FFRVinDetailsModel entity) {
        // Unlike getKey, this expects a non-null entity; it is true once an id is set, either by
        // the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final void attachEntity(FFRVinDetailsModel entity) {
        // Keeps the base class's handling, then entity.attach hands the entity this DAO's session,
        // which is null when the one-argument constructor built the DAO.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

}
