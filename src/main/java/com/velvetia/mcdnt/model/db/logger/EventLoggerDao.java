/*
 * Maps EventLogger objects to rows of the SQLite table mst_event through greenDAO's AbstractDao,
 * keyed by the Long id. Column positions 0 to 22 are fixed in several places that must agree: the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes in both bindValues
 * overloads, and the 0-based cursor offsets in readKey and both readEntity methods. On insert
 * greenDAO binds the entity, executes the statement and passes the new row id to
 * updateKeyAfterInsert. On load it builds the entity with readEntity and passes it to
 * attachEntity, which gives it the session its delete method needs.
 */
package com.velvetia.mcdnt.model.db.logger;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "mst_event".
*/
public class EventLoggerDao extends AbstractDao<EventLogger, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of using the constant,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "mst_event";

    /**
     * Properties of entity EventLogger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset and one less than the bind index, so ScreenName at
         * ordinal 1 is read from offset + 1 and bound at index 2. Only Id has the primary-key flag
         * set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property ScreenName = new Property(1, String.class, "screenName", false, "screenName");
        public final static Property Hours = new Property(2, String.class, "hours", false, "hours");
        public final static Property Minutes = new Property(3, String.class, "minutes", false, "minutes");
        public final static Property Seconds = new Property(4, String.class, "seconds", false, "seconds");
        public final static Property EventType = new Property(5, String.class, "eventType", false, "eventType");
        public final static Property Language = new Property(6, String.class, "language", false, "language");
        public final static Property LanguageCode = new Property(7, String.class, "languageCode", false, "languageCode");
        public final static Property LanguageId = new Property(8, String.class, "languageId", false, "languageId");
        public final static Property Pcode = new Property(9, String.class, "pcode", false, "pcode");
        public final static Property PcodeId = new Property(10, String.class, "pcodeId", false, "pcodeId");
        public final static Property Symptom = new Property(11, String.class, "symptom", false, "symptom");
        public final static Property SymptomId = new Property(12, String.class, "symptomId", false, "symptomId");
        public final static Property Brand = new Property(13, String.class, "brand", false, "brand");
        public final static Property BrandId = new Property(14, String.class, "brandId", false, "brandId");
        public final static Property Variant = new Property(15, String.class, "variant", false, "variant");
        public final static Property VariantId = new Property(16, String.class, "variantId", false, "variantId");
        public final static Property Step = new Property(17, String.class, "step", false, "step");
        public final static Property StepId = new Property(18, String.class, "stepId", false, "stepId");
        public final static Property StepSelectedType = new Property(19, String.class, "stepSelectedType", false, "stepSelectedType");
        public final static Property CreatedBy = new Property(20, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(21, String.class, "createdAt", false, "createdAt");
        /**
         * _id is an ordinary TEXT column, not the key; the key is the id column.
         */
        public final static Property _id = new Property(22, String.class, "_id", false, "_id");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity passes null
     * to each entity and delete on those entities throws DaoException.
     */
    private CfmDaoSession daoSession;


    public EventLoggerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes both to AbstractDao and to the local field that attachEntity reads.
     */
    public EventLoggerDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement can run on every open without failing when mst_event
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a rising id when NULL is
        // inserted and does not reuse ids of deleted rows; every other column is nullable TEXT,
        // matching the String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_event\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"screenName\" TEXT," + // 1: screenName
                "\"hours\" TEXT," + // 2: hours
                "\"minutes\" TEXT," + // 3: minutes
                "\"seconds\" TEXT," + // 4: seconds
                "\"eventType\" TEXT," + // 5: eventType
                "\"language\" TEXT," + // 6: language
                "\"languageCode\" TEXT," + // 7: languageCode
                "\"languageId\" TEXT," + // 8: languageId
                "\"pcode\" TEXT," + // 9: pcode
                "\"pcodeId\" TEXT," + // 10: pcodeId
                "\"symptom\" TEXT," + // 11: symptom
                "\"symptomId\" TEXT," + // 12: symptomId
                "\"brand\" TEXT," + // 13: brand
                "\"brandId\" TEXT," + // 14: brandId
                "\"variant\" TEXT," + // 15: variant
                "\"variantId\" TEXT," + // 16: variantId
                "\"step\" TEXT," + // 17: step
                "\"stepId\" TEXT," + // 18: stepId
                "\"stepSelectedType\" TEXT," + // 19: stepSelectedType
                "\"createdBy\" TEXT," + // 20: createdBy
                "\"createdAt\" TEXT," + // 21: createdAt
                "\"_id\" TEXT);"); // 22: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_event\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventLogger entity) {
        // greenDAO reuses prepared statements, and a field that is null now is skipped below, so
        // without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which SQLite reads as NULL, so on insert the database picks the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String screenName = entity.getScreenName();
        if (screenName != null) {
            // Bind indexes are the Properties ordinal plus one because SQLite parameters start at
            // 1: screenName is ordinal 1 at index 2, and _id is ordinal 22 at index 23.
            stmt.bindString(2, screenName);
        }
 
        String hours = entity.getHours();
        if (hours != null) {
            stmt.bindString(3, hours);
        }
 
        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(4, minutes);
        }
 
        String seconds = entity.getSeconds();
        if (seconds != null) {
            stmt.bindString(5, seconds);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(6, eventType);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
 
        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(8, languageCode);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(10, pcode);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(11, pcodeId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(12, symptom);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(13, symptomId);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(14, brand);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(15, brandId);
        }
 
        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(16, variant);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(17, variantId);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(19, stepId);
        }
 
        String stepSelectedType = entity.getStepSelectedType();
        if (stepSelectedType != null) {
            stmt.bindString(20, stepSelectedType);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(21, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(22, createdAt);
        }
 
        // _id, sent as mobileidentifier in JSON, is the 23rd and last parameter, matching the 23
        // columns of createTable.
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(23, _id);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for greenDAO paths that hand over
     * a raw Android SQLiteStatement; the two bodies must stay identical or rows would differ
     * depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventLogger entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(2, screenName);
        }
 
        String hours = entity.getHours();
        if (hours != null) {
            stmt.bindString(3, hours);
        }
 
        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(4, minutes);
        }
 
        String seconds = entity.getSeconds();
        if (seconds != null) {
            stmt.bindString(5, seconds);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(6, eventType);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
 
        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(8, languageCode);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(9, languageId);
        }
 
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(10, pcode);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(11, pcodeId);
        }
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(12, symptom);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(13, symptomId);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(14, brand);
        }
 
        String brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindString(15, brandId);
        }
 
        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(16, variant);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(17, variantId);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(19, stepId);
        }
 
        String stepSelectedType = entity.getStepSelectedType();
        if (stepSelectedType != null) {
            stmt.bindString(20, stepSelectedType);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(21, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(22, createdAt);
        }
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(23, _id);
        }
    }

    /**
     * After the base hook, the entity gets this DAO's session, so delete() works on instances that
     * greenDAO has loaded or inserted.
     */
    @Override
    protected final void attachEntity(EventLogger entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * A null entity yields null rather than an exception; otherwise the result is the id, which is
     * still null before the first insert.
     */
    @Override
    public Long getKey(EventLogger entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Looks only at id, so an entity counts as keyed once updateKeyAfterInsert, readEntity or
     * setId has filled it.
     */
    @Override
    public boolean hasKey(EventLogger entity) {
        return entity.getId() != null;
    }

    /**
     * offset is where this entity's columns start in the cursor, 0 for a plain query on mst_event;
     * the key is the first of those columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong cannot signal NULL; a NULL id becomes a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public EventLogger readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor by position and must follow its parameter order; with
        // offset 5, for example, id is read from column 5 and _id from column 27. Each NULL column
        // yields a null field.
        EventLogger entity = new EventLogger( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // screenName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hours
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // minutes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seconds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // eventType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // language
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // languageCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // languageId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pcode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pcodeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // symptom
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // symptomId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // brand
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // brandId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // variant
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // variantId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // step
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // stepId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // stepSelectedType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createdBy
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createdAt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // _id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventLogger entity, int offset) {
        // Refreshes an existing instance in place, as greenDAO does on refresh: every stored field
        // is overwritten, with null where the column is NULL, while startTimeStamp, endTimeStamp
        // and the attached session keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScreenName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHours(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinutes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeconds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLanguageCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanguageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPcode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPcodeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSymptom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSymptomId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBrand(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBrandId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVariant(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVariantId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStep(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStepId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStepSelectedType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreatedBy(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreatedAt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.set_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EventLogger entity, long rowId) {
        // Because id is INTEGER PRIMARY KEY it is SQLite's rowid, so rowId equals the id column;
        // rowId 7 sets id 7, and returning it hands greenDAO the key of the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update and refresh calls on this entity type, whose
        // fields all have setters.
        return true;
    }
    
}
