package app.module;

import android.os.Handler;
import android.os.Looper;

import android.app.Application;
import android.content.Context;

import com.microsoft.aad.adal.AuthenticationContext;
import com.velvetia.mcdnt.di.RestApi;
import com.velvetia.mcdnt.model.db.cfm.CfmDaoMaster;

import javax.inject.Singleton;

import app.model.ServiceConfig;
import app.model.ServiceContainer;
import app.session.SessionManager;
import app.sync.DbSyncWriter;
import app.util.DateUtils;
import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ServiceContainer of the process: the two REST clients, the local database, the
 * connection state and the sign-in context. The base URLs are the ones of
 * DateUtils.AppConfig.createConfig(), unless the system properties mcdnt.apiUrl / mcdnt.cfmUrl
 * name others (the stub server on this machine, in tests and in the start command).
 */
@Module
public class AppModule {

    public static final String API_URL_PROPERTY = "mcdnt.apiUrl";
    public static final String CFM_URL_PROPERTY = "mcdnt.cfmUrl";
    public static final String DATABASE_NAME = "MCDNT";

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public ServiceContainer provideServiceContainer() {
        Context context = application.getApplicationContext();
        ServiceConfig config = DateUtils.AppConfig.createConfig();
        RestApi restApi = createRestApi(System.getProperty(API_URL_PROPERTY, config.getApiUrl()));
        RestApi secondaryRestApi = createRestApi(System.getProperty(CFM_URL_PROPERTY, config.getCfmUrl()));
        DbSyncWriter repository = new DbSyncWriter(new CfmDaoMaster(
                new CfmDaoMaster.CfmOpenHelper(context, DATABASE_NAME) {}.getWritableDb()).newSession());
        SessionManager sessionManager = new SessionManager(context);
        AuthenticationContext authContext = new AuthenticationContext(context, config.getAuthority(), true);
        return new ServiceContainer(restApi, secondaryRestApi, sessionManager, repository, authContext);
    }

    private static RestApi createRestApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Callbacks on the main thread, as Retrofit gives them on a device (the screens touch views).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApi.class);
    }
}
