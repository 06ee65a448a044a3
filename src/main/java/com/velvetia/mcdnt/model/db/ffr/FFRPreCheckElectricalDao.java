/*
 * Maps FFRPreCheckElectricalModel entities to the SQLite table ffr_electrical_pre_check for
 * greenDAO, without any primary key. The key type is Void, and every key method returns null or
 * false. Properties ordinals, the CREATE TABLE column order, cursor offsets in readEntity and the
 * bind indexes (ordinal + 1) in both bindValues overloads all follow one fixed column order, here
 * with ffrId at 0. Rows are written through bindValues and read back through readEntity. Since no
 * key identifies them, rows can be reached only through queries on columns such as the Properties
 * constants. A unique index allows one row per ffrId, pcodeId, symptomId, checklistId and
 * createdBy combination.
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

public class FFRPreCheckElectricalDao extends AbstractDao<FFRPreCheckElectricalModel, Void> {

  /**
   * Must match the table literal used in createTable and dropTable.
   */
  public static final String TABLENAME = "ffr_electrical_pre_check";

  /**
   * Properties of entity FFRPreCheckElectricalModel.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * There is no id column, so ffrId takes ordinal 0 and every bind index is ordinal + 1: ffrId
     * binds at 1 and createdAt (ordinal 12) at 13. No property is flagged as primary key.
     */
    public final static Property FfrId = new Property(0, String.class, "ffrId", false, "ffrId");
    public final static Property ModelId = new Property(1, String.class, "modelId", false,
        "modelId");
    public final static Property ModelName = new Property(2, String.class, "modelName", false,
        "modelName");
    public final static Property VariantId = new Property(3, String.class, "variantId", false,
        "variantId");
    public final static Property VariantName = new Property(4, String.class, "variantName", false,
        "variantName");
    public final static Property PcodeId = new Property(5, String.class, "pcodeId", false,
        "pcodeId");
    public final static Property SymptomId = new Property(6, String.class, "symptomId", false,
        "symptomId");
    public final static Property ChecklistId = new Property(7, String.class, "checklistId", false,
        "checklistId");
    public final static Property Conditions = new Property(8, String.class, "conditions", false,
        "conditions");
    /**
     * A primitive int on an INTEGER NOT NULL column, so it is always bound and never read as null.
     */
    public final static Property DisplayOrder = new Property(9, int.class, "displayOrder", false,
        "displayOrder");
    public final static Property ParameterValue = new Property(10, String.class, "parameterValue",
        false, "parameterValue");
    public final static Property CreatedBy = new Property(11, String.class, "createdBy", false,
        "createdBy");
    public final static Property CreatedAt = new Property(12, String.class, "createdAt", false,
        "createdAt");
  }

  /**
   * Stays null when the one-argument constructor is used, and attachEntity then passes null to the
   * entity.
   */
  private CfmDaoSession daoSession;

  public FFRPreCheckElectricalDao(DaoConfig config) {
    super(config);
  }

  public FFRPreCheckElectricalDao(DaoConfig config, CfmDaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // IF NOT EXISTS applies to both the table and the unique index; without it, a second call
    // fails on the existing table.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The unique index that follows leaves out modelId, modelName, variantId, variantName,
    // conditions, displayOrder and parameterValue. Two rows that differ only in those columns
    // therefore collide on a plain insert. Rows with a NULL in any indexed column never collide,
    // because SQLite treats NULLs as distinct.
    db.execSQL("CREATE TABLE " + constraint + "\"ffr_electrical_pre_check\" (" + //
        "\"ffrId\" TEXT," + // 0: ffrId
        "\"modelId\" TEXT," + // 1: modelId
        "\"modelName\" TEXT," + // 2: modelName
        "\"variantId\" TEXT," + // 3: variantId
        "\"variantName\" TEXT," + // 4: variantName
        "\"pcodeId\" TEXT," + // 5: pcodeId
        "\"symptomId\" TEXT," + // 6: symptomId
        "\"checklistId\" TEXT," + // 7: checklistId
        "\"conditions\" TEXT," + // 8: conditions
        "\"displayOrder\" INTEGER NOT NULL ," + // 9: displayOrder
        "\"parameterValue\" TEXT," + // 10: parameterValue
        "\"createdBy\" TEXT," + // 11: createdBy
        "\"createdAt\" TEXT);"); // 12: createdAt
    // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint +
        "IDX_ffr_electrical_pre_check_ffrId_pcodeId_symptomId_checklistId_createdBy ON " +
        "\"ffr_electrical_pre_check\" (\"ffrId\" ASC,\"pcodeId\" ASC,\"symptomId\" ASC,\"checklistId\" ASC,\"createdBy\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a missing table makes execSQL throw.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_electrical_pre_check\"";
    db.execSQL(sql);
  }

  /**
   * Attaches the DAO session to the entity.
   */
  @Override
  protected final void attachEntity(FFRPreCheckElectricalModel entity) {
    // The base class does its own attach work before the entity receives this DAO's session.
    super.attachEntity(entity);
    entity.attachDaoSession(daoSession);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, FFRPreCheckElectricalModel entity) {
    // Null fields skip their bind, so clearing first makes them NULL instead of keeping the
    // previous entity's value on the reused statement.
    stmt.clearBindings();

    String ffrId = entity.getFfrId();
    if (ffrId != null) {
      stmt.bindString(1, ffrId);
    }

    String modelId = entity.getModelId();
    if (modelId != null) {
      stmt.bindString(2, modelId);
    }

    String modelName = entity.getModelName();
    if (modelName != null) {
      stmt.bindString(3, modelName);
    }

    String variantId = entity.getVariantId();
    if (variantId != null) {
      stmt.bindString(4, variantId);
    }

    String variantName = entity.getVariantName();
    if (variantName != null) {
      stmt.bindString(5, variantName);
    }

    String pcodeId = entity.getPcodeId();
    if (pcodeId != null) {
      stmt.bindString(6, pcodeId);
    }

    String symptomId = entity.getSymptomId();
    if (symptomId != null) {
      stmt.bindString(7, symptomId);
    }

    String checklistId = entity.getChecklistId();
    if (checklistId != null) {
      stmt.bindString(8, checklistId);
    }

    String conditions = entity.getConditions();
    if (conditions != null) {
      stmt.bindString(9, conditions);
    }
    // Bound unconditionally as a long; the int widens without loss.
    stmt.bindLong(10, entity.getDisplayOrder());

    String parameterValue = entity.getParameterValue();
    if (parameterValue != null) {
      stmt.bindString(11, parameterValue);
    }

    String createdBy = entity.getCreatedBy();
    if (createdBy != null) {
      stmt.bindString(12, createdBy);
    }

    String createdAt = entity.getCreatedAt();
    if (createdAt != null) {
      stmt.bindString(13, createdAt);
    }
  }

  /**
   * Mirrors the DatabaseStatement overload for a raw SQLiteStatement, so both must change
   * together.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, FFRPreCheckElectricalModel entity) {
    stmt.clearBindings();

    String ffrId = entity.getFfrId();
    if (ffrId != null) {
      stmt.bindString(1, ffrId);
    }

    String modelId = entity.getModelId();
    if (modelId != null) {
      stmt.bindString(2, modelId);
    }

    String modelName = entity.getModelName();
    if (modelName != null) {
      stmt.bindString(3, modelName);
    }

    String variantId = entity.getVariantId();
    if (variantId != null) {
      stmt.bindString(4, variantId);
    }

    String variantName = entity.getVariantName();
    if (variantName != null) {
      stmt.bindString(5, variantName);
    }

    String pcodeId = entity.getPcodeId();
    if (pcodeId != null) {
      stmt.bindString(6, pcodeId);
    }

    String symptomId = entity.getSymptomId();
    if (symptomId != null) {
      stmt.bindString(7, symptomId);
    }

    String checklistId = entity.getChecklistId();
    if (checklistId != null) {
      stmt.bindString(8, checklistId);
    }

    String conditions = entity.getConditions();
    if (conditions != null) {
      stmt.bindString(9, conditions);
    }
    stmt.bindLong(10, entity.getDisplayOrder());

    String parameterValue = entity.getParameterValue();
    if (parameterValue != null) {
      stmt.bindString(11, parameterValue);
    }

    String createdBy = entity.getCreatedBy();
    if (createdBy != null) {
      stmt.bindString(12, createdBy);
    }

    String createdAt = entity.getCreatedAt();
    if (createdAt != null) {
      stmt.bindString(13, createdAt);
    }
  }

  @Override
  public Void readKey(Cursor cursor, int offset) {
    // There is no key column to read, so every row yields a null key.
    return null;
  }

  @Override
  public FFRPreCheckElectricalModel readEntity(Cursor cursor, int offset) {
    // Column n of the row is read at offset + n, so with offset 0 checklistId comes from column 7.
    // NULL text becomes null, while displayOrder is read with getInt directly because its column
    // is NOT NULL.
    FFRPreCheckElectricalModel entity = new FFRPreCheckElectricalModel( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ffrId
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // modelId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelName
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // variantId
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // variantName
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pcodeId
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // symptomId
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checklistId
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // conditions
        cursor.getInt(offset + 9), // displayOrder
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // parameterValue
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdBy
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // createdAt
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, FFRPreCheckElectricalModel entity, int offset) {
    // Overwrites every field of the given entity from the row, using the same offsets as the
    // constructor form.
    entity.setFfrId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setModelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setModelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setVariantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setVariantName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setPcodeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setSymptomId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setChecklistId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setConditions(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setDisplayOrder(cursor.getInt(offset + 9));
    entity.setParameterValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setCreatedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setCreatedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
  }

  /**
   * The SQLite row id is discarded, because this DAO has no key to store it in.
   */
  @Override
  protected final Void updateKeyAfterInsert(FFRPreCheckElectricalModel entity, long rowId) {
    // Unsupported or missing PK type
    return null;
  }

  /**
   * Always null, so the base class never gets a key for these entities.
   */
  @Override
  public Void getKey(FFRPreCheckElectricalModel entity) {
    return null;
  }

  @Override
  public boolean hasKey(FFRPreCheckElectricalModel entity) {
    // Always false, so no entity is treated as having a key, even after it has been inserted.
    return false;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

}
