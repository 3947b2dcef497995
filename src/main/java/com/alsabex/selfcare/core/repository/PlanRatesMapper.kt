/*
 * Converts a plan rates JSON object into RatesModel. AccountParser parses three rate containers
 * directly. The roaming container is built here: the data, data_roamer, calls and sms items of
 * every country entry go into one list. The plain fields code, planID, prefix and providers are
 * read straight from the top level.
 */
package com.alsabex.selfcare.core.repository

import account.json.AccountParser
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.api.model.account.RateItemModel
import com.alsabex.selfcare.data.model.RatesModel
import org.json.JSONObject

internal object PlanRatesMapper : (JSONObject) -> RatesModel {
    override fun invoke(json: JSONObject): RatesModel {
        val eu = AccountParser.parseRateContainer(json.optJSONObject("gentwo"))
        val gb = AccountParser.parseRateContainer(json.optJSONObject("idd002"))
        val us = AccountParser.parseRateContainer(json.optJSONObject("idd021"))
        // Without a roaming object, roamingRates is null. With a roaming object but no list, its
        // item list is empty.
        val idd = json.optJSONObject("roaming")?.let { roamingJson ->
            val title = roamingJson.optString("title")
            val subtitle = roamingJson.optString("subtitle")
            val rateItemList = roamingJson.optJSONArray("list")
            val roamerRates = mutableListOf<RateItemModel>()
            if (rateItemList != null) {
                // Each index is visited once, in array order.
                for (index in 0 until rateItemList.length()) {
                    val roamerInfo = rateItemList.optJSONObject(index)
                    val itemTitle = roamerInfo.optString("title")
                    val itemSubtitle = roamerInfo.optString("subtitle")
                    val countryCode = roamerInfo.optInt("prefix")
                    AccountParser.parsePrice(roamerInfo.optJSONObject("price"))
                    val data =
                        AccountParser.parseRateItemWithRate(roamerInfo.optJSONObject("data"))
                    val dataRoamer =
                        AccountParser.parseRateItemWithRate(roamerInfo.optJSONObject("data_roamer"))
                    val calls = AccountParser.parseRateItem(roamerInfo.optJSONObject("calls"))
                    val sms = AccountParser.parseRateItem(roamerInfo.optJSONObject("sms"))
                    // Null items are skipped, and each entry adds its items in the order data,
                    // data_roamer, calls, sms. Two entries that each have only data and sms give
                    // data, sms, data, sms.
                    data?.run { roamerRates.add(this) }
                    dataRoamer?.run { roamerRates.add(this) }
                    calls?.run { roamerRates.add(this) }
                    sms?.run { roamerRates.add(this) }
                }
            }
            RateContainerModel(title, subtitle, roamerRates)
        }
        // A missing code or planID becomes 0 here.
        return RatesModel(
            code = json.optInt("code"),
            planId = json.optInt("planID"),
            prefix = json.optString("prefix"),
            provider = json.optString("providers"),
            gentwoRates = eu,
            idd002Rates = gb,
            idd021Rates = us,
            roamingRates = idd,
        )
    }
}
