/*
 * Plain holder of service settings with one getter and one setter per field. Nothing is read from
 * JSON, and every field stays null until its setter runs. AppModule uses apiUrl and cfmUrl as the
 * Retrofit base URLs of its two clients unless the system properties override them, and passes
 * authority to the sign-in AuthenticationContext.
 */
package app.model;

/**
 * Addresses and sign-in settings of the app's services, filled by DateUtils.AppConfig.createConfig().
 */
public class ServiceConfig {

    /**
     * Retrofit rejects a null base URL or one whose path does not end in '/', so this must be set
     * before AppModule builds its clients.
     */
    private String apiUrl;
    /**
     * This is the base URL of the second REST client and follows the same trailing-slash rule.
     */
    private String cfmUrl;
    private String privacyPolicyUrl;
    private String clientId;
    private String cfmClientId;
    /**
     * This is passed to the sign-in AuthenticationContext when AppModule builds it.
     */
    private String authority;
    private String redirectUri;
    private String resource;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getCfmUrl() {
        return cfmUrl;
    }

    public void setCfmUrl(String cfmUrl) {
        this.cfmUrl = cfmUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCfmClientId() {
        return cfmClientId;
    }

    public void setCfmClientId(String cfmClientId) {
        this.cfmClientId = cfmClientId;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /** The resource a sign-in token is asked for. */
    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
