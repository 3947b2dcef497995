package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the login screens: the email login, the social logins and their au ID page,
 * the web plan picker's pages and the SIM activation flow. Written in Java so that Kotlin callers
 * may read each entry as a call or as a property.
 */
public interface LoginRC {

    @Config(key = "email_login_enabled")
    boolean isEmailLoginEnabled();

    @Config(key = "sns_login_enabled")
    SnsLogin getSNSLoginEnabled();

    @Config(key = "web_plan_select")
    WebPlanSelect getWebPlanSelect();

    @Config(key = "activate_sim_flow")
    ActivateSimFlow getActivateSimFlow();

    /** Which social logins the login screen offers, and the au ID login page. */
    class SnsLogin {
        @SerializedName("line") private boolean lineEnabled;
        @SerializedName("facebook") private boolean facebookEnabled;
        @SerializedName("google") private boolean googleEnabled;
        @SerializedName("yahoo") private boolean yahooEnabled;
        @SerializedName("auid") private boolean auidEnabled;
        @SerializedName("auid_url") private EnvironmentUrls auidUrl;

        public boolean getLineEnabled() { return lineEnabled; }

        public boolean getFacebookEnabled() { return facebookEnabled; }

        public boolean getGoogleEnabled() { return googleEnabled; }

        public boolean getYahooEnabled() { return yahooEnabled; }

        public boolean getAuidEnabled() { return auidEnabled; }

        public EnvironmentUrls getAuidUrl() { return auidUrl; }
    }

    /** The web plan picker's page for a guest and for a logged-in user. */
    class WebPlanSelect {
        @SerializedName("plan_select_url_guest") private EnvironmentUrls planSelectUrlGuest;
        @SerializedName("plan_select_logged_url") private EnvironmentUrls planSelectLoggedUrl;

        public EnvironmentUrls getPlanSelectUrlGuest() { return planSelectUrlGuest; }

        public EnvironmentUrls getPlanSelectLoggedUrl() { return planSelectLoggedUrl; }
    }

    /** One page's address on each server the app can be set to. */
    class EnvironmentUrls {
        @SerializedName("staging") private String staging;
        @SerializedName("production") private String production;
        @SerializedName("pre_prod") private String preProd;
        @SerializedName("performance_test") private String performanceTest;

        public String getStaging() { return staging; }

        public String getProduction() { return production; }

        public String getPreProd() { return preProd; }

        public String getPerformanceTest() { return performanceTest; }
    }

    /** Whether the login screen offers to activate a new SIM, and the page that does it. */
    class ActivateSimFlow {
        @SerializedName("enabled") private boolean enabled;
        @SerializedName("activate_sim_url") private String activateSimUrl;

        public boolean getEnabled() { return enabled; }

        public String getActivateSimUrl() { return activateSimUrl; }
    }
}
