package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the rolling file logs: whether they are on, and from which app version code.
 * Written in Java so that Kotlin callers may read each entry as a call or as a property.
 */
public interface RollingLogsRC {

    @Config(key = "rolling_logs_enabled")
    boolean isRollingLogsEnabled();

    @Config(key = "rolling_logs_min_ver_code")
    MinVerCodeAllowed getMinVerCodeAllowed();

    class MinVerCodeAllowed {
        @SerializedName("min_supported_version") private Integer minSupportedVersion;

        public Integer getMinSupportedVersion() { return minSupportedVersion; }
    }
}
