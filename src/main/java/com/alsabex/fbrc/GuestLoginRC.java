package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

/**
 * Whether the login screen offers to continue as a guest. Written in Java so that Kotlin callers
 * may read it as isGuestLoginEnabled() or as the property isGuestLoginEnabled.
 */
public interface GuestLoginRC {

    @Config(key = "guest_login_enabled")
    boolean isGuestLoginEnabled();

}
