/*
 * Bundles shared services into one object: two RestApi instances, a SessionManager, a DbSyncWriter
 * and an AuthenticationContext, all in public, mutable fields.
 */
package app.model;

import app.session.SessionManager;
import app.sync.DbSyncWriter;
import com.velvetia.mcdnt.di.RestApi;
import com.microsoft.aad.adal.AuthenticationContext;

public class ServiceContainer {
    public RestApi restApi;
    public RestApi secondaryRestApi;
    public DbSyncWriter repository;
    public SessionManager sessionManager;
    public AuthenticationContext authContext;
    /**
     * Argument order is primary API, secondary API, session manager, repository, auth context; the
     * session manager comes before the repository, unlike the field order.
     */
    public ServiceContainer(RestApi restApi, RestApi secondaryRestApi, SessionManager sessionManager, DbSyncWriter repository, AuthenticationContext authContext){
        this.restApi = restApi;
        this.secondaryRestApi = secondaryRestApi;
        this.sessionManager = sessionManager;
        this.repository = repository;
        this.authContext = authContext;
    }
}
