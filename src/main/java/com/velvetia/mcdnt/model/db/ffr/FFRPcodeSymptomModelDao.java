/*
 * Maps FFRPcodeSymptomModel entities to the SQLite table ffr_pcode_symptom for greenDAO, keyed by
 * an auto-incremented Long id. One fixed column order is shared by every method: Properties
 * ordinals, the CREATE TABLE columns, cursor offsets in readEntity and, shifted by one, the bind
 * indexes in both bindValues overloads. On insert greenDAO binds through bindValues, a null id
 * stays unbound so SQLite assigns one, and the new row id comes back through updateKeyAfterInsert.
 * On load, rows are turned into entities by readEntity and given the session through attachEntity.
 * A unique index allows one row per ffrId, modelId, variantId, pcodeId, symptomId and createdBy
 * combination.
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

public class FFRPcodeSymptomModelDao extends AbstractDao<FFRPcodeSymptomModel, Long> {

  /**
   * Must match the table literal used in createTable and dropTable.
   */
  public static final String TABLENAME = "ffr_pcode_symptom";

  /**
   * Properties of entity FFRPcodeSymptomModel.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * The first argument is the column ordinal, which equals the cursor offset in readEntity and
     * is one less than the bind index. Id is the only property flagged as primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "id");
    public final static Property FfrId = new Property(1, String.class, "ffrId", false, "ffrId");
    public final static Property ModelId = new Property(2, String.class, "modelId", false,
        "modelId");
    public final static Property ModelName = new Property(3, String.class, "modelName", false,
        "modelName");
    public final static Property VariantId = new Property(4, String.class, "variantId", false,
        "variantId");
    public final static Property VariantName = new Property(5, String.class, "variantName", false,
        "variantName");
    public final static Property PcodeId = new Property(6, String.class, "pcodeId", false,
        "pcodeId");
    public final static Property Pcode = new Property(7, String.class, "pcode", false, "pcode");
    public final static Property SymptomId = new Property(8, String.class, "symptomId", false,
        "symptomId");
    public final static Property Symptom = new Property(9, String.class, "symptom", false,
        "symptom");
    /**
     * A primitive boolean on an INTEGER NOT NULL column, stored as 1 or 0.
     */
    public final static Property ToUpload = new Property(10, boolean.class, "toUpload", false,
        "toUpload");
    public final static Property CreatedBy = new Property(11, String.class, "createdBy", false,
        "createdBy");
    public final static Property CreatedAt = new Property(12, String.class, "createdAt", false,
        "createdAt");
  }

  /**
   * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
   * null session.
   */
  private CfmDaoSession daoSession;

  public FFRPcodeSymptomModelDao(DaoConfig config) {
    super(config);
  }

  public FFRPcodeSymptomModelDao(DaoConfig config, CfmDaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // IF NOT EXISTS applies to both the table and the unique index, so an existing schema is left
    // as it is. Without it, a second call fails on the existing table.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The column order here must stay in step with Properties, bindValues and readEntity. In the
    // unique index that follows, SQLite treats NULLs as distinct, so rows with a null in any of
    // the six indexed columns never collide. When all six are set, a second plain insert of the
    // same combination fails with a constraint error.
    db.execSQL("CREATE TABLE " + constraint + "\"ffr_pcode_symptom\" (" + //
        "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"ffrId\" TEXT," + // 1: ffrId
        "\"modelId\" TEXT," + // 2: modelId
        "\"modelName\" TEXT," + // 3: modelName
        "\"variantId\" TEXT," + // 4: variantId
        "\"variantName\" TEXT," + // 5: variantName
        "\"pcodeId\" TEXT," + // 6: pcodeId
        "\"pcode\" TEXT," + // 7: pcode
        "\"symptomId\" TEXT," + // 8: symptomId
        "\"symptom\" TEXT," + // 9: symptom
        "\"toUpload\" INTEGER NOT NULL ," + // 10: toUpload
        "\"createdBy\" TEXT," + // 11: createdBy
        "\"createdAt\" TEXT);"); // 12: createdAt
    // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint
        + "IDX_ffr_pcode_symptom_ffrId_modelId_variantId_pcodeId_symptomId_createdBy ON \"ffr_pcode_symptom\"" +
        " (\"ffrId\" ASC,\"modelId\" ASC,\"variantId\" ASC,\"pcodeId\" ASC,\"symptomId\" " +
        "ASC,\"createdBy\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a missing table makes execSQL throw.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ffr_pcode_symptom\"";
    db.execSQL(sql);
  }

  /**
   * Attaches the DAO session to the entity.
   */
  @Override
  protected final void attachEntity(FFRPcodeSymptomModel entity) {
    // The base class does its own attach work before the entity receives this DAO's session.
    super.attachEntity(entity);
    entity.attachDaoSession(daoSession);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, FFRPcodeSymptomModel entity) {
    // The statement is reused across entities and null fields skip their bind. Clearing first
    // makes those fields NULL instead of keeping the previous entity's value.
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id is left unbound, so the column gets NULL and SQLite's AUTOINCREMENT assigns the
    // next id on insert.
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String ffrId = entity.getFfrId();
    if (ffrId != null) {
      stmt.bindString(2, ffrId);
    }

    String modelId = entity.getModelId();
    if (modelId != null) {
      stmt.bindString(3, modelId);
    }

    String modelName = entity.getModelName();
    if (modelName != null) {
      stmt.bindString(4, modelName);
    }

    String variantId = entity.getVariantId();
    if (variantId != null) {
      stmt.bindString(5, variantId);
    }

    String variantName = entity.getVariantName();
    if (variantName != null) {
      stmt.bindString(6, variantName);
    }

    String pcodeId = entity.getPcodeId();
    if (pcodeId != null) {
      stmt.bindString(7, pcodeId);
    }

    String pcode = entity.getPcode();
    if (pcode != null) {
      stmt.bindString(8, pcode);
    }

    String symptomId = entity.getSymptomId();
    if (symptomId != null) {
      stmt.bindString(9, symptomId);
    }

    String symptom = entity.getSymptom();
    if (symptom != null) {
      stmt.bindString(10, symptom);
    }
    // Always bound because the column is NOT NULL: true becomes 1 and false becomes 0.
    stmt.bindLong(11, entity.getToUpload() ? 1L : 0L);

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
   * Binds the same values as the DatabaseStatement overload, but on a raw Android SQLiteStatement.
   * Any column change has to be made in both overloads.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, FFRPcodeSymptomModel entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String ffrId = entity.getFfrId();
    if (ffrId != null) {
      stmt.bindString(2, ffrId);
    }

    String modelId = entity.getModelId();
    if (modelId != null) {
      stmt.bindString(3, modelId);
    }

    String modelName = entity.getModelName();
    if (modelName != null) {
      stmt.bindString(4, modelName);
    }

    String variantId = entity.getVariantId();
    if (variantId != null) {
      stmt.bindString(5, variantId);
    }

    String variantName = entity.getVariantName();
    if (variantName != null) {
      stmt.bindString(6, variantName);
    }

    String pcodeId = entity.getPcodeId();
    if (pcodeId != null) {
      stmt.bindString(7, pcodeId);
    }

    String pcode = entity.getPcode();
    if (pcode != null) {
      stmt.bindString(8, pcode);
    }

    String symptomId = entity.getSymptomId();
    if (symptomId != null) {
      stmt.bindString(9, symptomId);
    }

    String symptom = entity.getSymptom();
    if (symptom != null) {
      stmt.bindString(10, symptom);
    }
    stmt.bindLong(11, entity.getToUpload() ? 1L : 0L);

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
  public Long readKey(Cursor cursor, int offset) {
    // The key is column 0 of the row slice that starts at offset; a NULL id gives null.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public FFRPcodeSymptomModel readEntity(Cursor cursor, int offset) {
    // Column n of the row is read at offset + n, so with offset 0 createdAt comes from column 12.
    // NULL text columns become null, and toUpload maps any nonzero value to true.
    FFRPcodeSymptomModel entity = new FFRPcodeSymptomModel( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ffrId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // modelName
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // variantId
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // variantName
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pcodeId
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pcode
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // symptomId
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // symptom
        cursor.getShort(offset + 10) != 0, // toUpload
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdBy
        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // createdAt
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, FFRPcodeSymptomModel entity, int offset) {
    // Refreshes an existing entity in place with the same offsets as the constructor form,
    // overwriting every field including id.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setFfrId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setModelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setModelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setVariantId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setVariantName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setPcodeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setPcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setSymptomId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setSymptom(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setToUpload(cursor.getShort(offset + 10) != 0);
    entity.setCreatedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setCreatedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
  }

  @Override
  protected final Long updateKeyAfterInsert(FFRPcodeSymptomModel entity, long rowId) {
    // Copies the row id SQLite assigned into the entity, so it now carries its key.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(FFRPcodeSymptomModel entity) {
    // For a null entity this returns a null key.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(FFRPcodeSymptomModel entity) {
    // True once the entity has an id, whether the caller set it or it was written back after
    // insert.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

}
