/*
 * Builds one greenDAO session on top of a Database and owns one DAO for each entity table the data
 * layer uses. The constructor works in a fixed order. First it clones each template DaoConfig from
 * the supplied map and gives the clone an identity scope of the requested type. Then it constructs
 * every DAO on its clone with this session as owner, and finally it registers each DAO under its
 * entity class. After construction nothing is replaced: clearIdentityScopes empties the cached
 * entities of every config, and the getters hand out the same DAO instances for the life of the
 * session.
 */
package com.velvetia.mcdnt.model.db.cfm;

import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckElectricalModel;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanicalDao;
import com.velvetia.mcdnt.model.db.ffr.FFRPreCheckMechanical;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepActionModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFile;
import com.velvetia.mcdnt.model.db.ffr.FFRStepFileDao;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModel;
import com.velvetia.mcdnt.model.db.ffr.FFRStepsModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModelDao;
import com.velvetia.mcdnt.model.db.ffr.FFRVinDetailsModel;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.logger.EventLoggerDao;
import com.velvetia.mcdnt.model.db.master.BlobConfig;
import com.velvetia.mcdnt.model.db.master.BlobConfigDao;
import com.velvetia.mcdnt.model.db.master.DealerModel;
import com.velvetia.mcdnt.model.db.master.DealerModelDao;
import com.velvetia.mcdnt.model.db.master.HelpConfig;
import com.velvetia.mcdnt.model.db.master.HelpConfigDao;
import com.velvetia.mcdnt.model.db.master.ModelSyncDate;
import com.velvetia.mcdnt.model.db.master.ModelSyncDateDao;
import com.velvetia.mcdnt.model.db.master.OverViewModel;
import com.velvetia.mcdnt.model.db.master.OverViewModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.PCodeModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModel;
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
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModel;
import com.velvetia.mcdnt.model.db.master.StepActionFilesModel;
import com.velvetia.mcdnt.model.db.master.StepActionModel;
import com.velvetia.mcdnt.model.db.master.StepFilesModel;
import com.velvetia.mcdnt.model.db.master.StepParameterModel;
import com.velvetia.mcdnt.model.db.master.Step;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.master.Variant;
import com.velvetia.mcdnt.model.db.transaction.NotificationModel;
import com.velvetia.mcdnt.model.db.transaction.NotificationModelDao;
import com.velvetia.mcdnt.model.db.transaction.PreferenceModel;
import com.velvetia.mcdnt.model.db.transaction.PreferenceModelDao;
import com.velvetia.mcdnt.model.db.transaction.StepTransaction;
import com.velvetia.mcdnt.model.db.transaction.StepTransactionDao;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;
import com.velvetia.mcdnt.model.db.transaction.SupportModelDao;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModel;
import com.velvetia.mcdnt.model.db.transaction.VariantStatusModelDao;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSent;
import com.velvetia.mcdnt.model.db.transaction.WelcomeNotificationSentDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Inherits from AbstractDaoSession the database handle and the entity-class-to-DAO map filled by
 * registerDao. That map lets the session's generic entity methods (insert, update, delete, load
 * and so on) work for any registered entity class without the caller picking a DAO. The typed
 * getters below are the way in when a caller needs queries specific to one DAO.
 */
public class CfmDaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, one per DAO. Each holds the identity scope set up in the constructor.
     * They are kept as fields because clearIdentityScopes must reach every one of those caches
     * after construction.
     */
    private final DaoConfig categoryConfig;
    private final DaoConfig cfmBlobDetailsConfig;
    private final DaoConfig infraHeaderConfig;
    private final DaoConfig subCategoryConfig;
    private final DaoConfig ffrPcodeSymptomModelConfig;
    private final DaoConfig ffrPreCheckElectricalConfig;
    private final DaoConfig ffrPreCheckMechanicalConfig;
    private final DaoConfig ffrStepActionModelConfig;
    private final DaoConfig ffrStepFileConfig;
    private final DaoConfig ffrStepsModelConfig;
    private final DaoConfig ffrVinDetailsModelConfig;
    private final DaoConfig eventLoggerConfig;
    private final DaoConfig blobConfigConfig;
    private final DaoConfig dealerModelConfig;
    private final DaoConfig helpConfigConfig;
    private final DaoConfig modelSyncDateConfig;
    private final DaoConfig overViewModelConfig;
    private final DaoConfig pCodeModelConfig;
    private final DaoConfig preChecksElectricalModelConfig;
    private final DaoConfig preChecksMechanicalModelConfig;
    private final DaoConfig stepActionFilesModelConfig;
    private final DaoConfig stepActionModelConfig;
    private final DaoConfig stepFilesModelConfig;
    private final DaoConfig stepParameterModelConfig;
    private final DaoConfig stepsModelConfig;
    private final DaoConfig symptomModelConfig;
    private final DaoConfig userModelConfig;
    private final DaoConfig variantModelConfig;
    private final DaoConfig notificationModelConfig;
    private final DaoConfig preferenceModelConfig;
    private final DaoConfig stepTransactionConfig;
    private final DaoConfig supportModelConfig;
    private final DaoConfig variantStatusModelConfig;
    private final DaoConfig welcomeNotificationSentConfig;

    /**
     * One DAO per entity, created once in the constructor from the matching config above and never
     * reassigned. Every getter therefore returns the same instance for as long as this session
     * lives, and a caller that keeps a DAO reference stays tied to this session's identity scopes.
     */
    private final CategoryDao categoryDao;
    private final CfmBlobDetailsDao cfmBlobDetailsDao;
    private final InfraHeaderDao infraHeaderDao;
    private final SubCategoryDao subCategoryDao;
    private final FFRPcodeSymptomModelDao ffrPcodeSymptomModelDao;
    private final FFRPreCheckElectricalDao ffrPreCheckElectricalDao;
    private final FFRPreCheckMechanicalDao ffrPreCheckMechanicalDao;
    private final FFRStepActionModelDao ffrStepActionModelDao;
    private final FFRStepFileDao ffrStepFileDao;
    private final FFRStepsModelDao ffrStepsModelDao;
    private final FFRVinDetailsModelDao ffrVinDetailsModelDao;
    private final EventLoggerDao eventLoggerDao;
    private final BlobConfigDao blobConfigDao;
    private final DealerModelDao dealerModelDao;
    private final HelpConfigDao helpConfigDao;
    private final ModelSyncDateDao modelSyncDateDao;
    private final OverViewModelDao overViewModelDao;
    private final PCodeModelDao pCodeModelDao;
    private final PreChecksElectricalModelDao preChecksElectricalModelDao;
    private final PreChecksMechanicalModelDao preChecksMechanicalModelDao;
    private final StepActionFilesModelDao stepActionFilesModelDao;
    private final StepActionModelDao stepActionModelDao;
    private final StepFilesModelDao stepFilesModelDao;
    private final StepParameterModelDao stepParameterModelDao;
    private final StepsModelDao stepsModelDao;
    private final SymptomModelDao symptomModelDao;
    private final UserModelDao userModelDao;
    private final VariantModelDao variantModelDao;
    private final NotificationModelDao notificationModelDao;
    private final PreferenceModelDao preferenceModelDao;
    private final StepTransactionDao stepTransactionDao;
    private final SupportModelDao supportModelDao;
    private final VariantStatusModelDao variantStatusModelDao;
    private final WelcomeNotificationSentDao welcomeNotificationSentDao;

    /**
     * The map is keyed by DAO class and must hold a template config for every DAO created below.
     * For a missing key, Map.get returns null and the clone call throws NullPointerException,
     * which aborts construction. The type argument decides the identity scope of every config, so
     * this one value sets caching behaviour for the whole session.
     */
    public CfmDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for the session's own database
        // and transaction helpers. Java requires this super call before any other statement in the
        // constructor.
        super(db);

        // initIdentityScope is called on the clone, not on the map's own entry, so the scope
        // belongs to this session's config field and the map entry serves only as a template. The
        // same clone-then-init pair repeats for each DAO class. Adding a DAO needs a map entry, a
        // config field, this pair, a constructor call, a registerDao call, a getter and a line in
        // clearIdentityScopes.
        categoryConfig = daoConfigMap.get(CategoryDao.class).clone();
        // With IdentityScopeType.Session, greenDAO keeps a cache, so loading the same key twice
        // through this DAO yields the same object. With IdentityScopeType.None no cache is kept,
        // and each load builds a new entity.
        categoryConfig.initIdentityScope(type);

        cfmBlobDetailsConfig = daoConfigMap.get(CfmBlobDetailsDao.class).clone();
        cfmBlobDetailsConfig.initIdentityScope(type);

        // InfraHeader's config follows the same pattern. Its DAO is the one that
        // InfraHeader.setDaoSession later fetches through getInfraHeaderDao.
        infraHeaderConfig = daoConfigMap.get(InfraHeaderDao.class).clone();
        infraHeaderConfig.initIdentityScope(type);

        subCategoryConfig = daoConfigMap.get(SubCategoryDao.class).clone();
        subCategoryConfig.initIdentityScope(type);

        ffrPcodeSymptomModelConfig = daoConfigMap.get(FFRPcodeSymptomModelDao.class).clone();
        ffrPcodeSymptomModelConfig.initIdentityScope(type);

        ffrPreCheckElectricalConfig = daoConfigMap.get(FFRPreCheckElectricalDao.class).clone();
        ffrPreCheckElectricalConfig.initIdentityScope(type);

        ffrPreCheckMechanicalConfig = daoConfigMap.get(FFRPreCheckMechanicalDao.class).clone();
        ffrPreCheckMechanicalConfig.initIdentityScope(type);

        ffrStepActionModelConfig = daoConfigMap.get(FFRStepActionModelDao.class).clone();
        ffrStepActionModelConfig.initIdentityScope(type);

        ffrStepFileConfig = daoConfigMap.get(FFRStepFileDao.class).clone();
        ffrStepFileConfig.initIdentityScope(type);

        ffrStepsModelConfig = daoConfigMap.get(FFRStepsModelDao.class).clone();
        ffrStepsModelConfig.initIdentityScope(type);

        ffrVinDetailsModelConfig = daoConfigMap.get(FFRVinDetailsModelDao.class).clone();
        ffrVinDetailsModelConfig.initIdentityScope(type);

        // Configs from several sub-packages (cfm, ffr, logger, master, transaction) all live in
        // this one session, so a single identity-scope choice and a single database serve all of
        // them.
        eventLoggerConfig = daoConfigMap.get(EventLoggerDao.class).clone();
        eventLoggerConfig.initIdentityScope(type);

        blobConfigConfig = daoConfigMap.get(BlobConfigDao.class).clone();
        blobConfigConfig.initIdentityScope(type);

        dealerModelConfig = daoConfigMap.get(DealerModelDao.class).clone();
        dealerModelConfig.initIdentityScope(type);

        helpConfigConfig = daoConfigMap.get(HelpConfigDao.class).clone();
        helpConfigConfig.initIdentityScope(type);

        modelSyncDateConfig = daoConfigMap.get(ModelSyncDateDao.class).clone();
        modelSyncDateConfig.initIdentityScope(type);

        overViewModelConfig = daoConfigMap.get(OverViewModelDao.class).clone();
        overViewModelConfig.initIdentityScope(type);

        pCodeModelConfig = daoConfigMap.get(PCodeModelDao.class).clone();
        pCodeModelConfig.initIdentityScope(type);

        preChecksElectricalModelConfig = daoConfigMap.get(PreChecksElectricalModelDao.class).clone();
        preChecksElectricalModelConfig.initIdentityScope(type);

        preChecksMechanicalModelConfig = daoConfigMap.get(PreChecksMechanicalModelDao.class).clone();
        preChecksMechanicalModelConfig.initIdentityScope(type);

        stepActionFilesModelConfig = daoConfigMap.get(StepActionFilesModelDao.class).clone();
        stepActionFilesModelConfig.initIdentityScope(type);

        stepActionModelConfig = daoConfigMap.get(StepActionModelDao.class).clone();
        stepActionModelConfig.initIdentityScope(type);

        stepFilesModelConfig = daoConfigMap.get(StepFilesModelDao.class).clone();
        stepFilesModelConfig.initIdentityScope(type);

        stepParameterModelConfig = daoConfigMap.get(StepParameterModelDao.class).clone();
        stepParameterModelConfig.initIdentityScope(type);

        stepsModelConfig = daoConfigMap.get(StepsModelDao.class).clone();
        stepsModelConfig.initIdentityScope(type);

        symptomModelConfig = daoConfigMap.get(SymptomModelDao.class).clone();
        symptomModelConfig.initIdentityScope(type);

        userModelConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelConfig.initIdentityScope(type);

        variantModelConfig = daoConfigMap.get(VariantModelDao.class).clone();
        variantModelConfig.initIdentityScope(type);

        notificationModelConfig = daoConfigMap.get(NotificationModelDao.class).clone();
        notificationModelConfig.initIdentityScope(type);

        preferenceModelConfig = daoConfigMap.get(PreferenceModelDao.class).clone();
        preferenceModelConfig.initIdentityScope(type);

        stepTransactionConfig = daoConfigMap.get(StepTransactionDao.class).clone();
        stepTransactionConfig.initIdentityScope(type);

        supportModelConfig = daoConfigMap.get(SupportModelDao.class).clone();
        supportModelConfig.initIdentityScope(type);

        variantStatusModelConfig = daoConfigMap.get(VariantStatusModelDao.class).clone();
        variantStatusModelConfig.initIdentityScope(type);

        // Last template lookup. Every lookup runs before any DAO is constructed, so a single
        // missing map entry leaves the session with no DAO built at all.
        welcomeNotificationSentConfig = daoConfigMap.get(WelcomeNotificationSentDao.class).clone();
        welcomeNotificationSentConfig.initIdentityScope(type);

        // DAOs are built only once every config is ready. Each one gets its own cloned config and
        // this session as owner, which lets an entity such as InfraHeader get its DAO back from
        // the session through the matching getter.
        categoryDao = new CategoryDao(categoryConfig, this);
        cfmBlobDetailsDao = new CfmBlobDetailsDao(cfmBlobDetailsConfig, this);
        infraHeaderDao = new InfraHeaderDao(infraHeaderConfig, this);
        subCategoryDao = new SubCategoryDao(subCategoryConfig, this);
        ffrPcodeSymptomModelDao = new FFRPcodeSymptomModelDao(ffrPcodeSymptomModelConfig, this);
        ffrPreCheckElectricalDao = new FFRPreCheckElectricalDao(ffrPreCheckElectricalConfig, this);
        ffrPreCheckMechanicalDao = new FFRPreCheckMechanicalDao(ffrPreCheckMechanicalConfig, this);
        ffrStepActionModelDao = new FFRStepActionModelDao(ffrStepActionModelConfig, this);
        ffrStepFileDao = new FFRStepFileDao(ffrStepFileConfig, this);
        ffrStepsModelDao = new FFRStepsModelDao(ffrStepsModelConfig, this);
        ffrVinDetailsModelDao = new FFRVinDetailsModelDao(ffrVinDetailsModelConfig, this);
        eventLoggerDao = new EventLoggerDao(eventLoggerConfig, this);
        blobConfigDao = new BlobConfigDao(blobConfigConfig, this);
        dealerModelDao = new DealerModelDao(dealerModelConfig, this);
        helpConfigDao = new HelpConfigDao(helpConfigConfig, this);
        modelSyncDateDao = new ModelSyncDateDao(modelSyncDateConfig, this);
        overViewModelDao = new OverViewModelDao(overViewModelConfig, this);
        pCodeModelDao = new PCodeModelDao(pCodeModelConfig, this);
        preChecksElectricalModelDao = new PreChecksElectricalModelDao(preChecksElectricalModelConfig, this);
        preChecksMechanicalModelDao = new PreChecksMechanicalModelDao(preChecksMechanicalModelConfig, this);
        stepActionFilesModelDao = new StepActionFilesModelDao(stepActionFilesModelConfig, this);
        stepActionModelDao = new StepActionModelDao(stepActionModelConfig, this);
        stepFilesModelDao = new StepFilesModelDao(stepFilesModelConfig, this);
        stepParameterModelDao = new StepParameterModelDao(stepParameterModelConfig, this);
        stepsModelDao = new StepsModelDao(stepsModelConfig, this);
        symptomModelDao = new SymptomModelDao(symptomModelConfig, this);
        userModelDao = new UserModelDao(userModelConfig, this);
        variantModelDao = new VariantModelDao(variantModelConfig, this);
        notificationModelDao = new NotificationModelDao(notificationModelConfig, this);
        preferenceModelDao = new PreferenceModelDao(preferenceModelConfig, this);
        stepTransactionDao = new StepTransactionDao(stepTransactionConfig, this);
        supportModelDao = new SupportModelDao(supportModelConfig, this);
        variantStatusModelDao = new VariantStatusModelDao(variantStatusModelConfig, this);
        welcomeNotificationSentDao = new WelcomeNotificationSentDao(welcomeNotificationSentConfig, this);

        // Registration keys are entity classes, not DAO classes. AbstractDaoSession looks up a DAO
        // by the runtime class of the entity passed to its generic methods, so those calls fail
        // for an entity class that is not registered here.
        registerDao(Category.class, categoryDao);
        registerDao(CfmBlobDetails.class, cfmBlobDetailsDao);
        registerDao(InfraHeader.class, infraHeaderDao);
        registerDao(SubCategoryComment.class, subCategoryDao);
        registerDao(FFRPcodeSymptomModel.class, ffrPcodeSymptomModelDao);
        registerDao(FFRPreCheckElectricalModel.class, ffrPreCheckElectricalDao);
        registerDao(FFRPreCheckMechanical.class, ffrPreCheckMechanicalDao);
        registerDao(FFRStepActionModel.class, ffrStepActionModelDao);
        registerDao(FFRStepFile.class, ffrStepFileDao);
        registerDao(FFRStepsModel.class, ffrStepsModelDao);
        registerDao(FFRVinDetailsModel.class, ffrVinDetailsModelDao);
        registerDao(EventLogger.class, eventLoggerDao);
        registerDao(BlobConfig.class, blobConfigDao);
        registerDao(DealerModel.class, dealerModelDao);
        registerDao(HelpConfig.class, helpConfigDao);
        registerDao(ModelSyncDate.class, modelSyncDateDao);
        registerDao(OverViewModel.class, overViewModelDao);
        registerDao(PCodeModel.class, pCodeModelDao);
        registerDao(PreChecksElectricalModel.class, preChecksElectricalModelDao);
        registerDao(PreChecksMechanicalModel.class, preChecksMechanicalModelDao);
        registerDao(StepActionFilesModel.class, stepActionFilesModelDao);
        registerDao(StepActionModel.class, stepActionModelDao);
        registerDao(StepFilesModel.class, stepFilesModelDao);
        registerDao(StepParameterModel.class, stepParameterModelDao);
        // Here the key is the entity type Step while the DAO is StepsModelDao. Keys follow the
        // entity class each DAO handles, not the DAO's own name.
        registerDao(Step.class, stepsModelDao);
        registerDao(Symptom.class, symptomModelDao);
        registerDao(User.class, userModelDao);
        registerDao(Variant.class, variantModelDao);
        registerDao(NotificationModel.class, notificationModelDao);
        registerDao(PreferenceModel.class, preferenceModelDao);
        registerDao(StepTransaction.class, stepTransactionDao);
        registerDao(SupportModel.class, supportModelDao);
        registerDao(VariantStatusModel.class, variantStatusModelDao);
        // Registration ends the constructor. From here on, the map in AbstractDaoSession and the
        // typed fields point to the same DAO objects, so work done through either path shares one
        // identity scope per entity.
        registerDao(WelcomeNotificationSent.class, welcomeNotificationSentDao);
    }

    /**
     * Empties the identity-scope cache of every config created in the constructor. Later loads
     * then read rows from the database again instead of handing back instances cached earlier,
     * which matters after the database has been changed without going through these DAOs. Entity
     * objects already held by callers are not refreshed by this call.
     */
    public void clearIdentityScopes() {
        // The order of these calls does not matter, because each config's cache is independent of
        // the others.
        categoryConfig.clearIdentityScope();
        cfmBlobDetailsConfig.clearIdentityScope();
        infraHeaderConfig.clearIdentityScope();
        subCategoryConfig.clearIdentityScope();
        ffrPcodeSymptomModelConfig.clearIdentityScope();
        ffrPreCheckElectricalConfig.clearIdentityScope();
        ffrPreCheckMechanicalConfig.clearIdentityScope();
        ffrStepActionModelConfig.clearIdentityScope();
        ffrStepFileConfig.clearIdentityScope();
        ffrStepsModelConfig.clearIdentityScope();
        ffrVinDetailsModelConfig.clearIdentityScope();
        eventLoggerConfig.clearIdentityScope();
        blobConfigConfig.clearIdentityScope();
        dealerModelConfig.clearIdentityScope();
        helpConfigConfig.clearIdentityScope();
        modelSyncDateConfig.clearIdentityScope();
        overViewModelConfig.clearIdentityScope();
        pCodeModelConfig.clearIdentityScope();
        preChecksElectricalModelConfig.clearIdentityScope();
        preChecksMechanicalModelConfig.clearIdentityScope();
        stepActionFilesModelConfig.clearIdentityScope();
        stepActionModelConfig.clearIdentityScope();
        stepFilesModelConfig.clearIdentityScope();
        stepParameterModelConfig.clearIdentityScope();
        stepsModelConfig.clearIdentityScope();
        symptomModelConfig.clearIdentityScope();
        userModelConfig.clearIdentityScope();
        variantModelConfig.clearIdentityScope();
        notificationModelConfig.clearIdentityScope();
        preferenceModelConfig.clearIdentityScope();
        stepTransactionConfig.clearIdentityScope();
        supportModelConfig.clearIdentityScope();
        variantStatusModelConfig.clearIdentityScope();
        // A config left out of this list would keep its cached entities after a clear, so the list
        // must grow with the config fields above.
        welcomeNotificationSentConfig.clearIdentityScope();
    }

    /**
     * Getters only return the DAO fields assigned in the constructor and create or reconfigure
     * nothing. They are cheap to call repeatedly and, since the fields are final and set to new
     * objects, never return null once construction has finished.
     */
    public StepTransactionDao getStepTransactionDao() {
        return stepTransactionDao;
    }

    public StepsModelDao getStepsModelDao() {
        return stepsModelDao;
    }

    public SubCategoryDao getSubCategoryDao() {
        return subCategoryDao;
    }

    public SupportModelDao getSupportModelDao() {
        return supportModelDao;
    }

    public SymptomModelDao getSymptomModelDao() {
        return symptomModelDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

    public VariantModelDao getVariantModelDao() {
        return variantModelDao;
    }

    public VariantStatusModelDao getVariantStatusModelDao() {
        return variantStatusModelDao;
    }

    public WelcomeNotificationSentDao getWelcomeNotificationSentDao() {
        return welcomeNotificationSentDao;
    }

    public BlobConfigDao getBlobConfigDao() {
        return blobConfigDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CfmBlobDetailsDao getCfmBlobDetailsDao() {
        return cfmBlobDetailsDao;
    }

    public DealerModelDao getDealerModelDao() {
        return dealerModelDao;
    }

    public EventLoggerDao getEventLoggerDao() {
        return eventLoggerDao;
    }

    public FFRPcodeSymptomModelDao getFFRPcodeSymptomModelDao() {
        return ffrPcodeSymptomModelDao;
    }

    public FFRPreCheckElectricalDao getFFRPreCheckElectricalDao() {
        return ffrPreCheckElectricalDao;
    }

    public FFRPreCheckMechanicalDao getFFRPreCheckMechanicalDao() {
        return ffrPreCheckMechanicalDao;
    }

    public FFRStepActionModelDao getFFRStepActionModelDao() {
        return ffrStepActionModelDao;
    }

    public FFRStepFileDao getFFRStepFileDao() {
        return ffrStepFileDao;
    }

    public FFRStepsModelDao getFFRStepsModelDao() {
        return ffrStepsModelDao;
    }

    public FFRVinDetailsModelDao getFFRVinDetailsModelDao() {
        return ffrVinDetailsModelDao;
    }

    public HelpConfigDao getHelpConfigDao() {
        return helpConfigDao;
    }

    /**
     * Called by InfraHeader.setDaoSession to pick up the entity's DAO when the entity is attached
     * to this session.
     */
    public InfraHeaderDao getInfraHeaderDao() {
        return infraHeaderDao;
    }

    public ModelSyncDateDao getModelSyncDateDao() {
        return modelSyncDateDao;
    }

    public NotificationModelDao getNotificationModelDao() {
        return notificationModelDao;
    }

    public OverViewModelDao getOverViewModelDao() {
        return overViewModelDao;
    }

    public PCodeModelDao getPCodeModelDao() {
        return pCodeModelDao;
    }

    public PreChecksElectricalModelDao getPreChecksElectricalModelDao() {
        return preChecksElectricalModelDao;
    }

    public PreChecksMechanicalModelDao getPreChecksMechanicalModelDao() {
        return preChecksMechanicalModelDao;
    }

    public PreferenceModelDao getPreferenceModelDao() {
        return preferenceModelDao;
    }

    public StepActionFilesModelDao getStepActionFilesModelDao() {
        return stepActionFilesModelDao;
    }

    public StepActionModelDao getStepActionModelDao() {
        return stepActionModelDao;
    }

    public StepFilesModelDao getStepFilesModelDao() {
        return stepFilesModelDao;
    }

    /**
     * Like the other getters, this returns a DAO that shares this session's identity scope for its
     * entity, so entities loaded through it are among those dropped by clearIdentityScopes.
     */
    public StepParameterModelDao getStepParameterModelDao() {
        return stepParameterModelDao;
    }

}
