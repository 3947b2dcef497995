/*
 * Turns deeplink parameters into a DeeplinkData and opens URLs, either routing in-app deeplinks or
 * handing other links to an external viewer. openDeeplink trims the URL and checks whether the
 * part before "?" starts with the release Branch scheme. If it does, it builds a JSONObject from
 * the full URL, a path looked up in SettingsRouteMap and each query pair, then runs it through
 * parseDeeplink and passes the result to a shared DeeplinkRouter created on first use. Otherwise
 * it starts an ACTION_VIEW intent, and when nothing can handle it, reports through
 * logBrowserUnavailable and shows a toast.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.alsabex.instrumentation.conviva.ConvivaUtils
import com.alsabex.selfcare.data.model.DeeplinkData
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import analytics.EventTracker
import org.json.JSONException
import org.json.JSONObject

object DeeplinkHandler {
    /**
     * Reads a fixed set of keys with the opt* getters, so a missing key yields "", 0L or false
     * instead of throwing; null is returned only for a null input.
     */
    fun parseDeeplink(branchUniversalObject: JSONObject?): DeeplinkData? {
        if (branchUniversalObject == null) {
            return null
        }

        val referringLink = branchUniversalObject.optString("~referring_link")
        val marketingTitle = branchUniversalObject.optString("\$marketing_title")
        val path = branchUniversalObject.optString("path")
        val fullPath = branchUniversalObject.optString("full_path")
        // "~id" is read as a number and falls back to 0 when absent or not numeric, while the
        // plain "id" key is kept separately as a string further down.
        val id = branchUniversalObject.optLong("~id")
        val category = branchUniversalObject.optString("category")
        val section = branchUniversalObject.optString("section")
        val article = branchUniversalObject.optString("article")
        val addon = branchUniversalObject.optString("addon")
        val code = branchUniversalObject.optString("code")
        val isClickedBranchLink = branchUniversalObject.optBoolean("+clicked_branch_link")
        val feature = branchUniversalObject.optString("~feature")
        val isMarketing = branchUniversalObject.optBoolean("~marketing")
        val promoId = branchUniversalObject.optString("promo_id")
        val feedArticleId = branchUniversalObject.optString("feed_article_id")
        val feedFilterCategory = branchUniversalObject.optString("feed_filter_category")
        val feedFilterId = branchUniversalObject.optString("feed_filter_id")
        val dealsId = branchUniversalObject.optString("deals_id")
        val movieId = branchUniversalObject.optString("movie_id")
        val query = branchUniversalObject.optString("query")
        val utmSource = branchUniversalObject.optString("utm_source")
        val campaignSource = branchUniversalObject.optString("campaign_source")
        val productCode = branchUniversalObject.optString("product_code")
        val comboId = branchUniversalObject.optString("combo_id")
        val premiumProductId = branchUniversalObject.optString("premium_product_id")
        val productId = branchUniversalObject.optString("product_id")
        val source = branchUniversalObject.optString("source")
        val url = branchUniversalObject.optString("url")
        val auth = branchUniversalObject.optBoolean("auth")
        val show = branchUniversalObject.optString("show")
        val tab = branchUniversalObject.optString("tab")
        val idStr = branchUniversalObject.optString("id")
        val linkType = branchUniversalObject.optString("link_type")
        val tagsFilter = branchUniversalObject.optString("tags_filter")
        val items = branchUniversalObject.optString("items")
        val customerPlan = branchUniversalObject.optString("customer_plan")
        val productPurchase = branchUniversalObject.optBoolean("product_purchase")
        val secondarySimSin = branchUniversalObject.optString("secondary_sim_sin")
        val sin = branchUniversalObject.optString("sin")
        val parent = branchUniversalObject.optString("parent")
        val child = branchUniversalObject.optString("child")
        val planId = branchUniversalObject.optString("plan_id")
        val promotionId = branchUniversalObject.optString("promotion_id")
        val sku = branchUniversalObject.optString("sku")
        val item = branchUniversalObject.optString("item")
        val productName = branchUniversalObject.optString("product_name")
        val amt = branchUniversalObject.optString("amt")
        val segmentationId = branchUniversalObject.optString("segmentation_id")
        val explore = branchUniversalObject.optString("card")
        val pageId = branchUniversalObject.optString("page_id")

        // when a page id is present, collect every parameter that is not a reserved Branch key or a path key
        val unbound = HashMap<String, String>()
        // unbound stays empty unless page_id is present and non-empty.
        if (pageId.isNotEmpty()) {
            branchUniversalObject.keys().forEach {
                // For keys "~id", "$marketing_title", "+clicked_branch_link", "path", "page_id"
                // and "promo_id", only "promo_id" is kept, so a value can appear both in its named
                // field and in unbound.
                if (!it.startsWith("~") && !it.startsWith("$") && !it.startsWith("+")&&
                        it != "path" &&
                        it != "full_path" &&
                        it != "page_id") {
                    // optString returns the value's text form, so numbers and booleans are stored
                    // as strings here.
                    unbound[it] = branchUniversalObject.optString(it)
                }
            }
        }

        // Arguments are positional, so any change here must follow the parameter order of
        // DeeplinkData's constructor exactly.
        return DeeplinkData(id, idStr, referringLink, isMarketing,
                marketingTitle, feature, category, section, article, addon, path, fullPath,
                code, promoId, feedArticleId, feedFilterCategory, feedFilterId, isClickedBranchLink,
                dealsId, movieId, query, utmSource, campaignSource, productCode, productId, source,
                comboId, premiumProductId, url, auth, show, tab, linkType, tagsFilter, items,
                customerPlan, productPurchase, secondarySimSin, sin, planId, promotionId, sku,
                parent, child, item, productName, amt, segmentationId, pageId, unbound, explore)
    }

    fun getBranchScheme(context: Context, isTestServer: Boolean): String {
        return if (isTestServer) {
            context.getString(R.string.branch_scheme_dev)
        } else {
            context.getString(R.string.branch_scheme_release)
        }
    }

    /**
     * Copies the intent's details and the URL into a Bundle. The Firebase event is sent only when
     * both instrumentation flags are on, but the Conviva event is always sent.
     */
    fun logBrowserUnavailable(intent: Intent, url: String) {
        val params = Bundle()
        params.putString("url", url)
        // With no explicit component, Kotlin's nullable toString stores the text "null" rather
        // than a null value.
        params.putString("component", intent.component.toString())
        params.putString("action", intent.action)
        params.putString("resolveType", intent.type)
        params.putString("packageName", intent.`package`)
        if (EventTracker.instrumentationData.isBrowserErrorLogEnabled() &&
                EventTracker.instrumentationData.isFirebaseLogEnabled()) {
            EventTracker.firebaseAnalytics.logEvent("browser_unavailable", params)
        }

        val convivaParams = HashMap<String, String>()
        for (key in params.keySet()) {
            // getString with a default turns null entries, such as a missing action or type, into
            // empty strings for the Conviva map.
            convivaParams[key] = params.getString(key, "")
        }
        ConvivaUtils.trackEvent("browser_unavailable", convivaParams)
    }

    /**
     * Returns true only when the link was handed to the router or an activity was started. A null
     * container, a missing browser or a caught exception leaves it false.
     */
    fun openDeeplink(context: Context, container: DeeplinkRouter.DeeplinkContainer?, url: String?, curDeepLinkIntentFilter: Bundle?): Boolean {
        var opened = false

        if (!MiscUtils.isBlank(url)) {
            try {
                val scheme = getBranchScheme(context, false)
                val schemeTest = getBranchScheme(context, true)

                val searchUrl = url?.trim()
                // A URL ending in "/billing?tab=2&x" splits into the part before "?" and
                // "tab=2&x". Trailing empty pieces are dropped, so a URL ending in "?" yields one
                // element.
                val paths = searchUrl?.split("?")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                val firstPath = paths?.get(0)
                val deeplinkScheme = getBranchScheme(context, false)
                // Only the release scheme counts as in-app here. Anything else, including links
                // with the dev scheme, goes to the external-viewer branch.
                if (paths != null &&
                        firstPath != null &&
                        firstPath.startsWith(deeplinkScheme)) {

                    // parse query parameter
                    val jsonData = JSONObject()
                    // The last non-empty segment of the part before "?" becomes the key into
                    // SettingsRouteMap.routes. An unknown key or a null map stores an empty path.
                    val queryParts = firstPath.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                    try {
                        jsonData.put("full_path", searchUrl)
                        jsonData.put("path", SettingsRouteMap.routes?.get(queryParts[queryParts.size - 1]) ?: "")
                        if (1 < paths.size) {
                            // "tab=2&x" stores tab as "2" and x as "". In "a=b=c" only "b" is kept
                            // for a. A query key named "path" or "full_path" replaces the value
                            // put above, because put overwrites.
                            for (curQuery in (paths[1].split("&").dropLastWhile { it.isEmpty() }.toTypedArray())) {
                                val curQueryParts = curQuery.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                                // A pair with no value such as "a=" or "a" splits to one element
                                // and is stored with an empty value.
                                jsonData.put(curQueryParts[0], curQueryParts.getOrElse(1) { "" })
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // With no container, the parsed JSON is discarded and false is returned, so no
                    // routing happens.
                    if (container == null) {
                        return opened
                    }
                    val data = DeeplinkHandler.parseDeeplink(jsonData)
                    // The router is created lazily and stored in the shared instance field, so
                    // later calls reuse it.
                    if (DeeplinkRouter.instance == null) {
                        DeeplinkRouter.instance = DeeplinkRouter()
                    }
                    DeeplinkRouter.instance?.route(data, container, 200L, curDeepLinkIntentFilter)
                    // Success is reported as soon as route is called, whatever the router then
                    // does with the data.
                    opened = true
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl))
                        // A null resolveActivity means no installed app handles this URI, so
                        // startActivity is skipped and the failure is logged instead.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                            opened = true
                        } else {
                            logBrowserUnavailable(intent, searchUrl!!)
                            Toast.makeText(context, R.string.circles_webpage_no_browser_installed,
                                    Toast.LENGTH_LONG).show()
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }
        return opened
    }

}
