package com.alsabex.selfcare.ui.dialog.discount

import io.reactivex.Single
import network.api.BonusApi
import org.json.JSONObject
import ws.ApiCall
import account.json.PopupResponse

class DiscountAddonRepository(val api: DiscountAddonApi, private val client: BonusApi) {
    fun buyDiscountAddon(
        addonId: String?,
        mAction: String,
        requestMeta: String?
    ): ApiCall<PopupResponse> {
        // addonId!! fails the purchase, sending nothing, when no add-on has loaded yet. Each JSON
        // reply becomes a PopupResponse.
        return androidx.datastore.preferences.protobuf.g_2.jsonBody(Single.defer { client.buyAddon(addonId!!, mAction, requestMeta) })
            .map { json: JSONObject -> PopupResponse(json) }
    }
}
