package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.CirclesInfiniteOnboardingPayload;

/**
 * Remote config of the promo that the main screen shows once to users migrated to the unlimited
 * plan. Written in Java, like the other payload configs.
 */
public interface CirclesInfiniteOnboardingRC {

    @Config(key = "circles_infinite_onboarding")
    CirclesInfiniteOnboardingPayload getCirclesInfiniteOnboarding();
}
