package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.google.gson.annotations.SerializedName;

/**
 * Remote config of the plan change on the dashboard: whether it is on, and from which app version
 * (the dashboard then asks for its second request). Written in Java so that Kotlin callers may read
 * each entry as a property.
 */
public interface ChangePlanRC {

    @Config(key = "change_plan_enabled")
    boolean isChangePlanEnabled();

    @Config(key = "change_plan")
    ChangePlanPayload getChangePlanPayLoad();

    class ChangePlanPayload {
        @SerializedName("min_supported_version") private Integer minSupportedVersion;

        public Integer getMinSupportedVersion() { return minSupportedVersion; }
    }
}
