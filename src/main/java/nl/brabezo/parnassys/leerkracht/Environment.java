package nl.brabezo.parnassys.leerkracht;

import nl.brabezo.lemon.net.URLComponents;

/**
 * Server environments. LOKAAL reads its server from the system property leerkracht.server each
 * time a URL is asked for; its URLs are relative paths on that server.
 */
public enum Environment {
    PRODUCTIE("prd", "https://api.leerkracht.example", "https://login.leerkracht.example", "https://support.leerkracht.example", null),
    LOKAAL("lok", "/api", "/login", "/zendesk", "lokaal-geheim");

    private final String code;
    private final String baseURL;
    private final String loginURL;
    private final String zendeskURL;
    /**
     * Null for PRODUCTIE, so getClientSecret() can return null.
     */
    private final String clientSecret;

    Environment(String code, String baseURL, String loginURL, String zendeskURL, String clientSecret) {
        this.code = code;
        this.baseURL = baseURL;
        this.loginURL = loginURL;
        this.zendeskURL = zendeskURL;
        this.clientSecret = clientSecret;
    }

    /**
     * Unknown or null codes give PRODUCTIE, so the result is never null.
     */
    public static Environment get(String code) {
        for (Environment environment : values()) {
            // equalsIgnoreCase accepts null and returns false, so a null code falls through. "PRD"
            // also matches PRODUCTIE.
            if (environment.code.equalsIgnoreCase(code)) {
                return environment;
            }
        }
        return PRODUCTIE;
    }

    /**
     * A fresh instance on every call, so callers may change it freely.
     */
    private URLComponents url(String url) {
        // The property is read on every call, so a change takes effect for later URLs. With the
        // default, "/api" is appended to the local server on port 8080.
        return new URLComponents(this == LOKAAL ? System.getProperty("leerkracht.server", "http://localhost:8080") + url : url);
    }

    public URLComponents getBaseURL() {
        return url(baseURL);
    }

    public URLComponents getLoginURL() {
        return url(loginURL);
    }

    public URLComponents getZendeskURL() {
        return url(zendeskURL);
    }

    public String getServiceMediaType() {
        return "application/json";
    }

    public String getClientId() {
        return "leerkracht-app";
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public boolean isZendeskAvailable() {
        return true;
    }

    public String getZendeskClientId() {
        return "leerkracht-app-zd";
    }

    public String getZendeskBrandId() {
        return "1";
    }

    public long getKennisportaalCategory() {
        return 100;
    }

    public long getCommunityTopic() {
        return 200;
    }

    public String getServicedeskModuleField() {
        return "300";
    }

    public String getServicedeskBrinField() {
        return "301";
    }

    public String getServicedeskCategorieField() {
        return "302";
    }
}
