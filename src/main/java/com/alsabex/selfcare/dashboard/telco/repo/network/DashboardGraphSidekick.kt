/*
 * Builds the dashboard request from a bundled JSON asset, adjusts it by feature flags and account
 * type, sends it through ApiService and reports the outcome to a DashboardCallback. The request
 * template is chosen from two assets, and then sections are stripped for Larpu accounts before
 * sending. Responses are parsed with Gson into DashboardResponse and routed to onSuccess,
 * onFailure or onError. The subscription is added to the caller's CompositeDisposable, so the
 * caller controls its disposal.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import android.annotation.SuppressLint
import app.dashboard.callback.DashboardCallback
import logging.AppLogger
import app.user.CredentialsPreferences
import com.alsabex.fbrc.ChangePlanRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.UnlimitedXpRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import network.api.ApiService
import okio.buffer
import okio.source
import java.io.IOException

/**
 * This class is here to send the graph request to the server and get the response back.
 * Every code related to the request and response will be here
 */
class DashboardGraphSidekick(private val apiService: ApiService, private val preferences: CredentialsPreferences) {


    /**
     * These remote config wrappers are created on first use and then reused by this instance.
     */
    private val unlimitedXpRc by lazy {
        FirebaseHelper.create(UnlimitedXpRC::class.java)
    }

    private val changePlanRc by lazy {
        FirebaseHelper.create(ChangePlanRC::class.java)
    }


    @SuppressLint("CheckResult")
    fun getDashboardData(dashboardDoneCallback: DashboardCallback, compositeDisposable: CompositeDisposable) {
        try {
            var requestJson = readAsset("dashboardmap/dashboard_request")

            val versionCode = preferences.appVersionCode
            val changePlanRc = this.changePlanRc
            // A missing minimum version becomes -1, which the check below treats as no version
            // limit.
            val minSupportedVersion = changePlanRc.changePlanPayLoad!!.minSupportedVersion ?: -1

            FeatureFlags.getInstance().circles2020Enabled()
            // Example: with both flags on and a minimum of 120, version 118 keeps the base
            // request, while version 120 or higher switches to v2; with no minimum, any version
            // switches to v2.
            if (FeatureFlags.getInstance().changePlan() && changePlanRc.isChangePlanEnabled && ((versionCode >= minSupportedVersion || minSupportedVersion < 0))) {
                requestJson = readAsset("dashboardmap/dashboard_request_v2")
            }

            val json = JsonParser.parseString(requestJson).asJsonObject
            // Larpu accounts send the request without these three sections.
            if (preferences.isCirclesLarpu) {
                json.remove("loyalty")
                json.remove("referral_share")
                json.remove("customize_plan")
            }

            compositeDisposable.add(ObservableUtils.subscribe(apiService.fetchDashboard(json),
                { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val jsonString = body.string()

                            val jsonResponse =
                                JsonParser.parseString(jsonString).asJsonObject
                            val resultResponse = GsonBuilder().create().fromJson(jsonResponse, DashboardResponse::class.java)
                            // A resultCode of -1 or lower counts as a failure even when the HTTP
                            // call succeeded; a successful response with a null body calls no
                            // callback.
                            if (resultResponse != null && resultResponse.resultCode > -1) {
                                dashboardDoneCallback.onSuccess(resultResponse)
                            } else {
                                dashboardDoneCallback.onFailure(response)
                            }
                        }
                    } else {
                        dashboardDoneCallback.onFailure(response)
                    }
                },
                { ex: Throwable ->
                dashboardDoneCallback.onError(ex)
                AppLogger.error(android.util.Log.getStackTraceString(ex))
            }))
        } catch (e: Exception) {
            // Synchronous failures, such as an unreadable asset, invalid template JSON or a
            // missing change plan payload, are reported as errors through the same callback.
            dashboardDoneCallback.onError(e)
            AppLogger.error(android.util.Log.getStackTraceString(e))
        }
    }

    companion object {
        @Throws(IOException::class, NullPointerException::class)
        fun readAsset(path: String): String {
            // Reads the whole asset as UTF-8, and use closes the source even when reading throws.
            return AmApplication.instance.assets.open(path).source().buffer().use { it.readUtf8() }
        }
    }
}
