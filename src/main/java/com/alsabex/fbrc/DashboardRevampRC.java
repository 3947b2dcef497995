package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the revamped dashboard (its toolbar and pager): whether it is on, and from which
 * app version and under which A/B test name. Written in Java so that Kotlin callers may read each
 * entry as a call or as a property.
 */
public interface DashboardRevampRC {

    @Config(key = "dashboard_revamp_enabled")
    boolean isDashboardRevampEnabled();

    @Config(key = "dashboard_revamp")
    DashboardRevampPayload getDashboardRevampPayLoad();

    class DashboardRevampPayload {
        @SerializedName("min_supported_version") private Integer minSupportedVersion;
        @SerializedName("ab_test") private String abTest;

        public Integer getMinSupportedVersion() { return minSupportedVersion; }

        public String getAbTest() { return abTest; }
    }
}
