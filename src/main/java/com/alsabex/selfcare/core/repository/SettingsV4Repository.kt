/*
 * Wraps the settings API for marketing preferences and per-option settings, and returns RxJava
 * Singles. Requests that need the user are keyed by userSession.userId, and flags decides which
 * marketing update endpoint is used. Responses are turned into results by mapper classes, through
 * either SingleMap or map.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.quilt.repo.ObjectAdapter
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.v2.secretprefs.categories.SettingsFlags
import io.reactivex.internal.operators.single.SingleMap
import network.api.SettingsApi
import org.json.JSONObject
import session.UserSession
import app.settings.SettingsOptionsSetRequest
import io.reactivex.Single

public class SettingsV4Repository(
  public val api: SettingsApi,
  public val userSession: UserSession,
  public val flags: SettingsFlags,
) {
  @Suppress("UNCHECKED_CAST")
  public fun getMarketingSettings(forceRefresh: Boolean): io.reactivex.Single<marketing.MarketingSettings> {
    val single: Single<*> = this.api.getUserMarketingPreferences(this.userSession.userId)
    // forceRefresh is not sent to the API; only the fetcher that maps the response receives it.
    return SingleMap<Any?, Any?>(single, ObjectAdapter(2, MarketingSettingsFetcher(forceRefresh))) as io.reactivex.Single<marketing.MarketingSettings>
  }

  public fun fetchSettings(obj: SettingsOptionsSetRequest): Single<JSONObject> {
    // Sends obj through setSettingsOptionJson and composes the call with IoMainSingleTransformer
    // before g_2.jsonBody.
    return androidx.datastore.preferences.protobuf.g_2.jsonBody(this.api.setSettingsOptionJson(obj).compose(IoMainSingleTransformer(0L)))
  }

  public fun updateMarketingSettings(settings: HashMap<String, Boolean>): SingleMap<Any?, Any?> {
    val single: Single<*>
    // With the flag on, the request goes without a user id. Otherwise the session's user id is
    // sent with the settings.
    if (this.flags.marketingSettingsV4Enabled() == true) {
      single = this.api.updateMarketingPreferences(settings)
    } else {
      val userId: String = this.userSession.userId
      single = this.api.updateUserMarketingPreferences(userId, settings)
    }

    val updater = MarketingSettingsUpdater.INSTANCE
    return SingleMap<Any?, Any?>(single, DashboardTilesSettingMapper(1, updater))
  }

  public fun settingsOptionSet(params: Map<String, Any>): io.reactivex.Single<Boolean> =
    this.api.setSettingsOption(params).map { SettingsOptionSetMapper(it) }

  /** The stored value of each option asked for, by option id; the app type is that of doSaveSettings. */
  @Suppress("UNCHECKED_CAST")
  public fun settingsOptionListGet(optionIds: String): io.reactivex.Single<Map<String, String>> =
    this.api.getSettingsOptionList(optionIds, "ecosystem").map {
      // A null body or empty text becomes "[]", so the result is then an empty map. Text that is
      // not a JSON array makes JSONArray throw. The body string can be read only once.
      SettingsOptionListMapper(org.json.JSONArray(it.body()?.string().orEmpty().ifEmpty { "[]" })) as Map<String, String>
    }
}
