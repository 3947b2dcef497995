/*
 * Reads shop_tab_highlight, which Gson parses from JSON into ShopTabHighlightPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopTabHighlightPayload

interface ShopTabHighlightRC {

    @Config(key = "shop_tab_highlight")
    fun getShopTabHighlightPayload(): ShopTabHighlightPayload

}
