/*
 * Shop settings read through the FirebaseHelper proxy. Tab flags use the per-user check on
 * whitelist, blacklist and enabled JSON, while the URL, header and screen settings are parsed by
 * Gson into payload classes.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopPayload
import com.alsabex.fbrc.data.ShopPhonesUrlPayload
import com.alsabex.fbrc.data.ShopWfhHeaderPayload

interface ShopRC {
    @Config(checkUser = true, key = "shop_tab")
    fun isShopTabEnabled(): Boolean

    @Config(checkUser = true, key = "shop_phone_tab")
    fun isShopPhoneEnabled(): Boolean

    @Config(checkUser = true, key = "shop_roaming_tab")
    fun isShopRoamEnabled(): Boolean

    @Config(checkUser = true, key = "shop_wfh_special_tab")
    fun isShopWfhEnabled(): Boolean

    @Config(checkUser = true, key = "shop_offers_tab")
    fun isOffersTabEnabled(): Boolean

    @Config(checkUser = true, key = "shop_offers_tab_v2")
    fun isOffersTabEnabledV2(): Boolean

    @Config(checkUser = true, key = "shop_insurance_tab_v2")
    fun isInsuranceTabEnabled(): Boolean

    @Config(key = "shop_phones_tab_url_v2")
    fun getShopPhonesUrl(): ShopPhonesUrlPayload

    @Config(key = "shop_wfh_header")
    fun getShopWfhHeader(): ShopWfhHeaderPayload

    @Config(key = "shop_screen")
    fun getShopPayloadl(): ShopPayload

    /**
     * checkUser has no effect here, since invoke uses it only for Boolean returns.
     */
    @Config(checkUser = true, key = "shop_tab_config")
    fun getShopScreen(): ShopPayload

    /**
     * Shares the shop_screen key with getShopPayloadl, so the same string must also parse as the
     * per-user payload.
     */
    @Config(checkUser = true, key = "shop_screen")
    fun isShopEnabled(): Boolean

}
