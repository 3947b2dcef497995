package com.alsabex.api.model.account

import java.io.Serializable

/** The add-ons the plan has subscribed: extra calls, data and SMS, general and top-up add-ons, bonuses. */
class SubscribedAddon(
    val callsAddon: ExtraAddonModel?,
    val dataAddon: ExtraAddonModel?,
    val smsAddon: ExtraAddonModel?,
    val generalAddons: List<GeneralAddonModel>?,
    val topupAddons: List<BoostAddonModel>?,
    val bonus: BonusModel?,
) : Serializable
