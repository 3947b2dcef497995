package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the Explore tab: the web page it shows, the domain its cookies are set for, and
 * the first app version that shows the tab.
 */
public interface ExploreRC {

    @Config(key = "explore_config")
    ExplorePayload getExploreConfig();

    class ExplorePayload {
        @SerializedName("default_url") private String defaultUrl;
        @SerializedName("cookie_domain_url") private String cookieDomainUrl;
        @SerializedName("min_supported_version") private int minSupportedVersion;

        public String getDefaultUrl() { return defaultUrl; }

        public String getCookieDomainUrl() { return cookieDomainUrl; }

        public int getMinSupportedVersion() { return minSupportedVersion; }
    }
}
