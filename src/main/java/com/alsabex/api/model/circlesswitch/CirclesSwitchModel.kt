package com.alsabex.api.model.circlesswitch

import java.io.Serializable

/** The switch offers: the upgrade banner (and until when), the port-in banner, and a pending port-in. */
class CirclesSwitchModel(
    val isUpgradeBannerAvailable: Boolean,
    val upgradeBannerAvailableUntilMs: Long,
    val isPortinBannerAvailable: Boolean,
    val isPortinPending: Boolean
) : Serializable
