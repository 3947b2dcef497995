package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.CardLink;
import com.alsabex.fbrc.data.ProfileQuiltPayload;

/**
 * Remote config of the profile screen: its optional cards and whether it is built from a quilt
 * page (from which app version). Written in Java so that Kotlin callers may read each entry as a
 * call or as a property.
 */
public interface ProfileRC {

    @Config(checkUser = true, key = "profile_buy_device")
    boolean isProfileBuyDeviceEnabled();

    @Config(checkUser = true, key = "profile_change_number")
    boolean isProfileChangeNumberEnabled();

    @Config(key = "profile_buy_device_card_link")
    CardLink getProfileBuyDeviceCardLink();

    @Config(key = "profile_change_number_card_link")
    CardLink getProfileChangeNumberCardLink();

    @Config(checkUser = true, key = "quilt_profile_enabled")
    boolean isQuiltProfileEnabled();

    @Config(key = "quilt_profile")
    ProfileQuiltPayload getQuiltProfilePayload();
}
