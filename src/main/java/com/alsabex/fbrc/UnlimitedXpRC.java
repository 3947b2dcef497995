package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

/**
 * Whether the unlimited-data experience is offered (with the circles2020 feature flag, the main
 * screen's onboarding reads it). Written in Java so that Kotlin callers may read it as the
 * property isUnlimitedXpEnabled.
 */
public interface UnlimitedXpRC {

    @Config(key = "unlimited_xp_enabled")
    boolean isUnlimitedXpEnabled();

}
