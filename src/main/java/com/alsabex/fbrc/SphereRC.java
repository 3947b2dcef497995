package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.SphereZpkPayload;

/** Remote config of the travel card: the shop's card tab, and the zone key its PIN blocks are encrypted with. */
public interface SphereRC {

    @Config(checkUser = true, key = "sphere_tab")
    boolean isSphereTabEnabled();

    @Config(key = "sphere_zpk")
    SphereZpkPayload getZpk();
}
