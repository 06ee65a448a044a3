/*
 * Maps the "mst_step_action" table to StepActionModel objects through greenDAO's AbstractDao,
 * keyed by a Long id. The static Properties list gives each column an ordinal. That ordinal is
 * used everywhere: createTable declares the columns in that order, each bindValues writes the
 * entity to statement slot ordinal + 1, and each readEntity reads cursor column offset + ordinal.
 * createTable and dropTable manage the schema. Rows loaded or saved through a DAO built with a
 * session get that session passed into the entity by attachEntity. After an insert,
 * updateKeyAfterInsert copies the row id that SQLite assigned back into the entity.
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
 * DAO for table "mst_step_action".
*/
public class StepActionModelDao extends AbstractDao<StepActionModel, Long> {

    /**
     * The same table name is also written literally in the createTable and dropTable SQL, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "mst_step_action";

    /**
     * Properties of entity StepActionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds, in order, the ordinal, the Java type, the entity field name,
         * whether it is the primary key, and the column name. For Id these are ordinal 0, Long,
         * "id", primary key, column "id". Id is the only entry marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property VariantId = new Property(1, String.class, "variantId", false, "variantId");
        public final static Property PcodeId = new Property(2, String.class, "pcodeId", false, "pcodeId");
        public final static Property SymptomId = new Property(3, String.class, "symptomId", false, "symptomId");
        public final static Property LanguageId = new Property(4, String.class, "languageId", false, "languageId");
        public final static Property StepId = new Property(5, String.class, "stepId", false, "stepId");
        public final static Property ActionId = new Property(6, String.class, "actionId", false, "actionId");
        public final static Property ActionText = new Property(7, String.class, "actionText", false, "actionText");
        public final static Property ActionSequence = new Property(8, String.class, "actionSequence", false, "actionSequence");
        public final static Property YesActionMessage = new Property(9, String.class, "yesActionMessage", false, "yesActionMessage");
        public final static Property HowToUseYesAction = new Property(10, String.class, "howToUseYesAction", false, "howToUseYesAction");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0. They are read back
         * as true for any nonzero value.
         */
        public final static Property HowToUseYesActionDownloaded = new Property(11, boolean.class, "howToUseYesActionDownloaded", false, "howToUseYesActionDownloaded");
        public final static Property HowToUseYesActionPath = new Property(12, String.class, "howToUseYesActionPath", false, "howToUseYesActionPath");
        public final static Property NoActionMessage = new Property(13, String.class, "noActionMessage", false, "noActionMessage");
        public final static Property HowToUseNoAction = new Property(14, String.class, "howToUseNoAction", false, "howToUseNoAction");
        public final static Property HowToUseNoActionDownloaded = new Property(15, boolean.class, "howToUseNoActionDownloaded", false, "howToUseNoActionDownloaded");
        public final static Property HowToUseNoActionPath = new Property(16, String.class, "howToUseNoActionPath", false, "howToUseNoActionPath");
        /**
         * The four range properties are primitive doubles held in REAL NOT NULL columns. They have
         * no null state, unlike the String columns.
         */
        public final static Property YesMinRange = new Property(17, double.class, "yesMinRange", false, "yesMinRange");
        public final static Property YesMaxRange = new Property(18, double.class, "yesMaxRange", false, "yesMaxRange");
        public final static Property NoMinRange = new Property(19, double.class, "noMinRange", false, "noMinRange");
        public final static Property NoMaxRange = new Property(20, double.class, "noMaxRange", false, "noMaxRange");
        public final static Property NoMinRangeValidationMessage = new Property(21, String.class, "noMinRangeValidationMessage", false, "noMinRangeValidationMessage");
        public final static Property NoMaxRangeValidationMessage = new Property(22, String.class, "noMaxRangeValidationMessage", false, "noMaxRangeValidationMessage");
        public final static Property YesMinRangeValidationMessage = new Property(23, String.class, "yesMinRangeValidationMessage", false, "yesMinRangeValidationMessage");
        public final static Property YesMaxRangeValidationMessage = new Property(24, String.class, "yesMaxRangeValidationMessage", false, "yesMaxRangeValidationMessage");
        public final static Property YesActionParameter = new Property(25, String.class, "yesActionParameter", false, "yesActionParameter");
        public final static Property YesInputValue = new Property(26, String.class, "yesInputValue", false, "yesInputValue");
        public final static Property NoActionParameter = new Property(27, String.class, "noActionParameter", false, "noActionParameter");
        public final static Property NoInputValue = new Property(28, String.class, "noInputValue", false, "noInputValue");
        /**
         * The field name "isActive" differs from the column name "active". Raw SQL must use
         * "active", while QueryBuilder conditions should go through this Property so the correct
         * column is picked.
         */
        public final static Property IsActive = new Property(29, boolean.class, "isActive", false, "active");
        public final static Property CreatedBy = new Property(30, String.class, "createdBy", false, "createdBy");
        public final static Property CreatedAt = new Property(31, String.class, "createdAt", false, "createdAt");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to every entity this DAO
     * attaches.
     */
    private CfmDaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached by a DAO built this way receive a null session
     * in attachEntity.
     */
    public StepActionModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here for attachEntity.
     */
    public StepActionModelDao(DaoConfig config, CfmDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // This prefix is applied to both the CREATE TABLE and the CREATE UNIQUE INDEX statement,
        // so calling with true on an existing schema skips both without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind slots (ordinal + 1)
        // and the readEntity offsets (offset + ordinal). Reordering one without the others shifts
        // values into the wrong fields. The unique index on seven columns makes a second row with
        // the same variantId, pcodeId, symptomId, languageId, stepId, actionId and createdBy fail
        // to insert. Under SQLite rules, rows with NULL in any of those columns never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"mst_step_action\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"variantId\" TEXT," + // 1: variantId
                "\"pcodeId\" TEXT," + // 2: pcodeId
                "\"symptomId\" TEXT," + // 3: symptomId
                "\"languageId\" TEXT," + // 4: languageId
                "\"stepId\" TEXT," + // 5: stepId
                "\"actionId\" TEXT," + // 6: actionId
                "\"actionText\" TEXT," + // 7: actionText
                "\"actionSequence\" TEXT," + // 8: actionSequence
                "\"yesActionMessage\" TEXT," + // 9: yesActionMessage
                "\"howToUseYesAction\" TEXT," + // 10: howToUseYesAction
                "\"howToUseYesActionDownloaded\" INTEGER NOT NULL ," + // 11: howToUseYesActionDownloaded
                "\"howToUseYesActionPath\" TEXT," + // 12: howToUseYesActionPath
                "\"noActionMessage\" TEXT," + // 13: noActionMessage
                "\"howToUseNoAction\" TEXT," + // 14: howToUseNoAction
                "\"howToUseNoActionDownloaded\" INTEGER NOT NULL ," + // 15: howToUseNoActionDownloaded
                "\"howToUseNoActionPath\" TEXT," + // 16: howToUseNoActionPath
                "\"yesMinRange\" REAL NOT NULL ," + // 17: yesMinRange
                "\"yesMaxRange\" REAL NOT NULL ," + // 18: yesMaxRange
                "\"noMinRange\" REAL NOT NULL ," + // 19: noMinRange
                "\"noMaxRange\" REAL NOT NULL ," + // 20: noMaxRange
                "\"noMinRangeValidationMessage\" TEXT," + // 21: noMinRangeValidationMessage
                "\"noMaxRangeValidationMessage\" TEXT," + // 22: noMaxRangeValidationMessage
                "\"yesMinRangeValidationMessage\" TEXT," + // 23: yesMinRangeValidationMessage
                "\"yesMaxRangeValidationMessage\" TEXT," + // 24: yesMaxRangeValidationMessage
                "\"yesActionParameter\" TEXT," + // 25: yesActionParameter
                "\"yesInputValue\" TEXT," + // 26: yesInputValue
                "\"noActionParameter\" TEXT," + // 27: noActionParameter
                "\"noInputValue\" TEXT," + // 28: noInputValue
                "\"active\" INTEGER NOT NULL ," + // 29: isActive
                "\"createdBy\" TEXT," + // 30: createdBy
                "\"createdAt\" TEXT);"); // 31: createdAt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_mst_step_action_variantId_pcodeId_symptomId_languageId_stepId_actionId_createdBy ON \"mst_step_action\"" +
                " (\"variantId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"languageId\" ASC,\"stepId\" ASC,\"actionId\" ASC,\"createdBy\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail. Dropping the table in SQLite
        // also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mst_step_action\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepActionModel entity) {
        // The statement can be reused for many entities, and clearBindings resets every slot to
        // NULL first. Without it, a String that is null on this entity would keep the previous
        // entity's value, because null Strings are skipped below instead of being bound.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column then
        // gets a new id from SQLite. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String follows the same rule: bind it only when non-null, otherwise leave the slot
        // NULL from clearBindings. The slot number is always the Properties ordinal plus one.
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(2, variantId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(6, stepId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(7, actionId);
        }
 
        String actionText = entity.getActionText();
        if (actionText != null) {
            stmt.bindString(8, actionText);
        }
 
        String actionSequence = entity.getActionSequence();
        if (actionSequence != null) {
            stmt.bindString(9, actionSequence);
        }
 
        String yesActionMessage = entity.getYesActionMessage();
        if (yesActionMessage != null) {
            stmt.bindString(10, yesActionMessage);
        }
 
        String howToUseYesAction = entity.getHowToUseYesAction();
        if (howToUseYesAction != null) {
            stmt.bindString(11, howToUseYesAction);
        }
        // True is written as 1L and false as 0L. For example, a downloaded flag of true stores 1
        // in slot 12, which is column "howToUseYesActionDownloaded".
        stmt.bindLong(12, entity.isHowToUseYesActionDownloaded() ? 1L: 0L);
 
        String howToUseYesActionPath = entity.getHowToUseYesActionPath();
        if (howToUseYesActionPath != null) {
            stmt.bindString(13, howToUseYesActionPath);
        }
 
        String noActionMessage = entity.getNoActionMessage();
        if (noActionMessage != null) {
            stmt.bindString(14, noActionMessage);
        }
 
        String howToUseNoAction = entity.getHowToUseNoAction();
        if (howToUseNoAction != null) {
            stmt.bindString(15, howToUseNoAction);
        }
        stmt.bindLong(16, entity.isHowToUseNoActionDownloaded() ? 1L: 0L);
 
        String howToUseNoActionPath = entity.getHowToUseNoActionPath();
        if (howToUseNoActionPath != null) {
            stmt.bindString(17, howToUseNoActionPath);
        }
        // Primitive doubles are always bound, with no null check, filling slots 18 to 21 for
        // ordinals 17 to 20.
        stmt.bindDouble(18, entity.getYesMinRange());
        stmt.bindDouble(19, entity.getYesMaxRange());
        stmt.bindDouble(20, entity.getNoMinRange());
        stmt.bindDouble(21, entity.getNoMaxRange());
 
        String noMinRangeValidationMessage = entity.getNoMinRangeValidationMessage();
        if (noMinRangeValidationMessage != null) {
            stmt.bindString(22, noMinRangeValidationMessage);
        }
 
        String noMaxRangeValidationMessage = entity.getNoMaxRangeValidationMessage();
        if (noMaxRangeValidationMessage != null) {
            stmt.bindString(23, noMaxRangeValidationMessage);
        }
 
        String yesMinRangeValidationMessage = entity.getYesMinRangeValidationMessage();
        if (yesMinRangeValidationMessage != null) {
            stmt.bindString(24, yesMinRangeValidationMessage);
        }
 
        String yesMaxRangeValidationMessage = entity.getYesMaxRangeValidationMessage();
        if (yesMaxRangeValidationMessage != null) {
            stmt.bindString(25, yesMaxRangeValidationMessage);
        }
 
        String yesActionParameter = entity.getYesActionParameter();
        if (yesActionParameter != null) {
            stmt.bindString(26, yesActionParameter);
        }
 
        String yesInputValue = entity.getYesInputValue();
        if (yesInputValue != null) {
            stmt.bindString(27, yesInputValue);
        }
 
        String noActionParameter = entity.getNoActionParameter();
        if (noActionParameter != null) {
            stmt.bindString(28, noActionParameter);
        }
 
        String noInputValue = entity.getNoInputValue();
        if (noInputValue != null) {
            stmt.bindString(29, noInputValue);
        }
        // Slot 30 is ordinal 29, the column named "active".
        stmt.bindLong(30, entity.isActive() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(31, createdBy);
        }
 
        // createdAt is the last slot, 32, matching ordinal 31. Any new column would need slot 33
        // here and in the other bindValues.
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(32, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepActionModel entity) {
        // Same binding as the DatabaseStatement version above, but for a raw Android
        // SQLiteStatement. Any change to slots or null handling must be made in both methods or
        // the two write paths will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String variantId = entity.getVariantId();
        if (variantId != null) {
            stmt.bindString(2, variantId);
        }
 
        String pcodeId = entity.getPcodeId();
        if (pcodeId != null) {
            stmt.bindString(3, pcodeId);
        }
 
        String symptomId = entity.getSymptomId();
        if (symptomId != null) {
            stmt.bindString(4, symptomId);
        }
 
        String languageId = entity.getLanguageId();
        if (languageId != null) {
            stmt.bindString(5, languageId);
        }
 
        String stepId = entity.getStepId();
        if (stepId != null) {
            stmt.bindString(6, stepId);
        }
 
        String actionId = entity.getActionId();
        if (actionId != null) {
            stmt.bindString(7, actionId);
        }
 
        String actionText = entity.getActionText();
        if (actionText != null) {
            stmt.bindString(8, actionText);
        }
 
        String actionSequence = entity.getActionSequence();
        if (actionSequence != null) {
            stmt.bindString(9, actionSequence);
        }
 
        String yesActionMessage = entity.getYesActionMessage();
        if (yesActionMessage != null) {
            stmt.bindString(10, yesActionMessage);
        }
 
        String howToUseYesAction = entity.getHowToUseYesAction();
        if (howToUseYesAction != null) {
            stmt.bindString(11, howToUseYesAction);
        }
        // Same 1/0 encoding as in the other bindValues.
        stmt.bindLong(12, entity.isHowToUseYesActionDownloaded() ? 1L: 0L);
 
        String howToUseYesActionPath = entity.getHowToUseYesActionPath();
        if (howToUseYesActionPath != null) {
            stmt.bindString(13, howToUseYesActionPath);
        }
 
        String noActionMessage = entity.getNoActionMessage();
        if (noActionMessage != null) {
            stmt.bindString(14, noActionMessage);
        }
 
        String howToUseNoAction = entity.getHowToUseNoAction();
        if (howToUseNoAction != null) {
            stmt.bindString(15, howToUseNoAction);
        }
        stmt.bindLong(16, entity.isHowToUseNoActionDownloaded() ? 1L: 0L);
 
        String howToUseNoActionPath = entity.getHowToUseNoActionPath();
        if (howToUseNoActionPath != null) {
            stmt.bindString(17, howToUseNoActionPath);
        }
        // Range values are bound unconditionally here as well.
        stmt.bindDouble(18, entity.getYesMinRange());
        stmt.bindDouble(19, entity.getYesMaxRange());
        stmt.bindDouble(20, entity.getNoMinRange());
        stmt.bindDouble(21, entity.getNoMaxRange());
 
        String noMinRangeValidationMessage = entity.getNoMinRangeValidationMessage();
        if (noMinRangeValidationMessage != null) {
            stmt.bindString(22, noMinRangeValidationMessage);
        }
 
        String noMaxRangeValidationMessage = entity.getNoMaxRangeValidationMessage();
        if (noMaxRangeValidationMessage != null) {
            stmt.bindString(23, noMaxRangeValidationMessage);
        }
 
        String yesMinRangeValidationMessage = entity.getYesMinRangeValidationMessage();
        if (yesMinRangeValidationMessage != null) {
            stmt.bindString(24, yesMinRangeValidationMessage);
        }
 
        String yesMaxRangeValidationMessage = entity.getYesMaxRangeValidationMessage();
        if (yesMaxRangeValidationMessage != null) {
            stmt.bindString(25, yesMaxRangeValidationMessage);
        }
 
        String yesActionParameter = entity.getYesActionParameter();
        if (yesActionParameter != null) {
            stmt.bindString(26, yesActionParameter);
        }
 
        String yesInputValue = entity.getYesInputValue();
        if (yesInputValue != null) {
            stmt.bindString(27, yesInputValue);
        }
 
        String noActionParameter = entity.getNoActionParameter();
        if (noActionParameter != null) {
            stmt.bindString(28, noActionParameter);
        }
 
        String noInputValue = entity.getNoInputValue();
        if (noInputValue != null) {
            stmt.bindString(29, noInputValue);
        }
        // Slot 30 again feeds the "active" column.
        stmt.bindLong(30, entity.isActive() ? 1L: 0L);
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(31, createdBy);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(32, createdAt);
        }
    }

    @Override
    protected final void attachEntity(StepActionModel entity) {
        // The base class attaches the entity first, and only then is the session injected. If the
        // DAO was built without a session, the entity receives null.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StepActionModel entity) {
        // A null entity gives a null key instead of an exception. A non-null entity that has not
        // been inserted also gives null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepActionModel entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity type supports update calls.
        return true;
    }
    
    @Override
    public StepActionModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order. Column k of the table is read at
        // offset + k, so with offset 5, actionText (ordinal 7) comes from cursor column 12.
        // Nullable columns become null through isNull checks. The NOT NULL boolean and double
        // columns are read directly. Booleans are read with getShort != 0, so 1 gives true and 0
        // gives false.
        StepActionModel entity = new StepActionModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // variantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symptomId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // languageId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stepId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // actionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actionText
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionSequence
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // yesActionMessage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // howToUseYesAction
            cursor.getShort(offset + 11) != 0, // howToUseYesActionDownloaded
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // howToUseYesActionPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // noActionMessage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // howToUseNoAction
            cursor.getShort(offset + 15) != 0, // howToUseNoActionDownloaded
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // howToUseNoActionPath
            cursor.getDouble(offset + 17), // yesMinRange
            cursor.getDouble(offset + 18), // yesMaxRange
            cursor.getDouble(offset + 19), // noMinRange
            cursor.getDouble(offset + 20), // noMaxRange
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // noMinRangeValidationMessage
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // noMaxRangeValidationMessage
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // yesMinRangeValidationMessage
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // yesMaxRangeValidationMessage
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // yesActionParameter
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // yesInputValue
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // noActionParameter
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // noInputValue
            cursor.getShort(offset + 29) != 0, // isActive
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // createdBy
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // createdAt
        );
        // A new instance is returned on each call. Attaching it to the session is left to the base
        // class.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepActionModel entity, int offset) {
        // Fills an existing instance in place from the same cursor positions as the constructor
        // version. It sets the id again too, so the instance takes the key of the row being read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVariantId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSymptomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStepId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActionText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionSequence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYesActionMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHowToUseYesAction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A stored 0 gives false and any other value gives true.
        entity.setHowToUseYesActionDownloaded(cursor.getShort(offset + 11) != 0);
        entity.setHowToUseYesActionPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNoActionMessage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHowToUseNoAction(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHowToUseNoActionDownloaded(cursor.getShort(offset + 15) != 0);
        entity.setHowToUseNoActionPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // REAL columns go straight into the primitive setters, with no null mapping.
        entity.setYesMinRange(cursor.getDouble(offset + 17));
        entity.setYesMaxRange(cursor.getDouble(offset + 18));
        entity.setNoMinRange(cursor.getDouble(offset + 19));
        entity.setNoMaxRange(cursor.getDouble(offset + 20));
        entity.setNoMinRangeValidationMessage(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNoMaxRangeValidationMessage(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setYesMinRangeValidationMessage(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setYesMaxRangeValidationMessage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setYesActionParameter(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setYesInputValue(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNoActionParameter(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setNoInputValue(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // The "active" column at ordinal 29 feeds setIsActive.
        entity.setIsActive(cursor.getShort(offset + 29) != 0);
        entity.setCreatedBy(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCreatedAt(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column at offset + 0 is read. A NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepActionModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY AUTOINCREMENT column, the SQLite row id equals the id. For
        // example, inserting an entity whose id was null, when the table's largest id so far is
        // 41, yields rowId 42, which is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
}
