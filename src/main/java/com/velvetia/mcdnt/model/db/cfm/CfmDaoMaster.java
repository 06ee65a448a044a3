/*
 * Sets up the greenDAO schema for one SQLite database that holds tables from several packages.
 * createAllTables runs each DAO's createTable, and CfmOpenHelper calls it when the database file
 * is first created. The constructor registers the same DAO classes, so each one gets a DaoConfig
 * in daoConfigMap. newSession then passes the database and that shared map to a CfmDaoSession,
 * using session identity scope unless another scope is given. The creation list and the
 * registration list follow the same order and must stay matched: a registered DAO with no created
 * table has nothing to read, and a created table that is not registered has no entry in
 * daoConfigMap.
 */
package com.velvetia.mcdnt.model.db.cfm;

import android.content.Context;
import android.util.Log;

import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanicalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFileDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModelDao;
import com.velvetia.mcdnt.model.db.logger.EventLoggerDao;
import com.velvetia.mcdnt.model.db.master.BlobConfigDao;
import com.velvetia.mcdnt.model.db.master.DealerModelDao;
import com.velvetia.mcdnt.model.db.master.HelpConfigDao;
import com.velvetia.mcdnt.model.db.master.ModelSyncDateDao;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepActionModelDao;
import com.velvetia.mcdnt.model.db.master.StepFilesModelDao;
import com.velvetia.mcdnt.model.db.master.StepParameterModelDao;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.SymptomModelDao;
import com.velvetia.mcdnt.model.db.master.UserModelDao;
import com.velvetia.mcdnt.model.db.master.VariantModelDao;
import com.velvetia.mcdnt.model.db.transaction.NotificationModelDao;
import com.velvetia.mcdnt.model.db.transaction.PreferenceModelDao;
import com.velvetia.mcdnt.model.db.transaction.StepTransactionDao;
import com.velvetia.mcdnt.model.db.transaction.SupportModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSentDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CfmDaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the open helper and to the base master. Android compares it with the version
     * stored in an existing file on open and runs the helper's upgrade path instead of onCreate
     * when they differ, so it has to rise whenever a table's columns or indexes change.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a call throws as soon as it meets a table that already exists,
        // and the tables after it in this list are not created.
        CategoryDao.createTable(db, ifNotExists);
        CfmBlobDetailsDao.createTable(db, ifNotExists);
        InfraHeaderDao.createTable(db, ifNotExists);
        SubCategoryDao.createTable(db, ifNotExists);
        // Tables from the ffr, logger, master and transaction packages live in this same database
        // file, so each of their DAOs has to appear both here and in the constructor's
        // registrations.
        FFRPcodeSymptomModelDao.createTable(db, ifNotExists);
        FFRPreCheckElectricalDao.createTable(db, ifNotExists);
        FFRPreCheckMechanicalDao.createTable(db, ifNotExists);
        FFRStepActionModelDao.createTable(db, ifNotExists);
        FFRStepFileDao.createTable(db, ifNotExists);
        FFRStepsModelDao.createTable(db, ifNotExists);
        FFRVinDetailsModelDao.createTable(db, ifNotExists);
        EventLoggerDao.createTable(db, ifNotExists);
        BlobConfigDao.createTable(db, ifNotExists);
        DealerModelDao.createTable(db, ifNotExists);
        HelpConfigDao.createTable(db, ifNotExists);
        ModelSyncDateDao.createTable(db, ifNotExists);
        OverViewModelDao.createTable(db, ifNotExists);
        PCodeModelDao.createTable(db, ifNotExists);
        PreChecksElectricalModelDao.createTable(db, ifNotExists);
        PreChecksMechanicalModelDao.createTable(db, ifNotExists);
        StepActionFilesModelDao.createTable(db, ifNotExists);
        StepActionModelDao.createTable(db, ifNotExists);
        StepFilesModelDao.createTable(db, ifNotExists);
        StepParameterModelDao.createTable(db, ifNotExists);
        StepsModelDao.createTable(db, ifNotExists);
        SymptomModelDao.createTable(db, ifNotExists);
        UserModelDao.createTable(db, ifNotExists);
        VariantModelDao.createTable(db, ifNotExists);
        NotificationModelDao.createTable(db, ifNotExists);
        PreferenceModelDao.createTable(db, ifNotExists);
        StepTransactionDao.createTable(db, ifNotExists);
        SupportModelDao.createTable(db, ifNotExists);
        VariantStatusModelDao.createTable(db, ifNotExists);
        WelcomeNotificationSentDao.createTable(db, ifNotExists);
    }
    
    /**
     * Abstract, so it must be subclassed before use; it overrides only onCreate and adds no
     * handling of its own for version changes.
     */
    public static abstract class CfmOpenHelper extends DatabaseOpenHelper {
        public CfmOpenHelper(Context context, String name) {
            // Opens the named database file at SCHEMA_VERSION, which is the value the stored file
            // version is checked against.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only for a newly created database, which is why ifNotExists is false:
            // an existing table at this point is an error, not something to skip.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    

    /**
     * The base class keeps db and the schema version. Each registerDaoClass call builds a
     * DaoConfig for that DAO and puts it in daoConfigMap, which both newSession methods hand to
     * every session they create.
     */
    public CfmDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CfmBlobDetailsDao.class);
        registerDaoClass(InfraHeaderDao.class);
        registerDaoClass(SubCategoryDao.class);
        registerDaoClass(FFRPcodeSymptomModelDao.class);
        registerDaoClass(FFRPreCheckElectricalDao.class);
        registerDaoClass(FFRPreCheckMechanicalDao.class);
        registerDaoClass(FFRStepActionModelDao.class);
        registerDaoClass(FFRStepFileDao.class);
        registerDaoClass(FFRStepsModelDao.class);
        registerDaoClass(FFRVinDetailsModelDao.class);
        registerDaoClass(EventLoggerDao.class);
        registerDaoClass(BlobConfigDao.class);
        registerDaoClass(DealerModelDao.class);
        registerDaoClass(HelpConfigDao.class);
        registerDaoClass(ModelSyncDateDao.class);
        registerDaoClass(OverViewModelDao.class);
        registerDaoClass(PCodeModelDao.class);
        registerDaoClass(PreChecksElectricalModelDao.class);
        registerDaoClass(PreChecksMechanicalModelDao.class);
        registerDaoClass(StepActionFilesModelDao.class);
        registerDaoClass(StepActionModelDao.class);
        registerDaoClass(StepFilesModelDao.class);
        registerDaoClass(StepParameterModelDao.class);
        registerDaoClass(StepsModelDao.class);
        registerDaoClass(SymptomModelDao.class);
        registerDaoClass(UserModelDao.class);
        registerDaoClass(VariantModelDao.class);
        registerDaoClass(NotificationModelDao.class);
        registerDaoClass(PreferenceModelDao.class);
        registerDaoClass(StepTransactionDao.class);
        registerDaoClass(SupportModelDao.class);
        registerDaoClass(VariantStatusModelDao.class);
        registerDaoClass(WelcomeNotificationSentDao.class);
    }
    
    @Override
    public CfmDaoSession newSession() {
        // Defaults to IdentityScopeType.Session, under which a session caches the entities it
        // loads by their key.
        return new CfmDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public CfmDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None so that
        // loaded objects are never cached.
        return new CfmDaoSession(db, type, daoConfigMap);
    }
    
}
