/*
 * Exposes dashboard data as LiveData and also fetches promotion banners. fetchDashboard starts a
 * cache load, and its outcome arrives through dashboardCallback, which posts a Result into the
 * shared dashboardResult. graphSidekick uses the same callback for network loads. Fresh network
 * responses are written back to the cache. Failures and errors fall back to another cache load
 * when cacheRepo reports a cache. Cache load and write threads are started while holding the
 * cacheRepo lock.
 */
package com.alsabex.selfcare.dashboard.telco.repo

import androidx.lifecycle.MutableLiveData
import app.dashboard.cache.CacheFileChecker
import app.dashboard.cache.DashboardCacheLoader
import app.dashboard.cache.DashboardCacheWriter
import app.dashboard.callback.DashboardCallback
import logging.AppLogger
import rxutil.withDelay
import app.user.CredentialsPreferences
import com.alsabex.selfcare.dashboard.telco.repo.network.DashboardGraphSidekick
import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.api.ApiService
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.FileNotFoundException

class DashboardRepository(private val dashboardApi : PromotionBannerApi, apiService: ApiService, preferences: CredentialsPreferences) {
    private val cacheRepo = CacheFileChecker();
    internal val graphSidekick: DashboardGraphSidekick = DashboardGraphSidekick(apiService, preferences)
    private val dashboardResult = MutableLiveData<Result<DashboardResponse>>()
    /**
     * One callback is shared by cache and network loads, and every post uses postValue, so it may
     * be called from background threads.
     */
    internal val dashboardCallback: DashboardCallback = object: DashboardCallback {
        override fun onSuccess(response: DashboardResponse?) {
            dashboardResult.postValue(Result(response, null, null))
            // Only responses not marked as coming from cache are written, so a cached load does
            // not rewrite its own file; response must be non-null here.
            if(!response!!.isFromCache) {
                synchronized(cacheRepo) { DashboardCacheWriter(response).start() }
                AppLogger.debug("DataFlow: onSuccess - saveDashboardData")
            }
        }

        override fun onFailure(response: Response<ResponseBody>) {
            // When a cache exists, a cache load starts first, yet the failure Result is still
            // posted right after, so observers can receive both.
            if (cacheRepo.hasCache()) {
                fetchDashboard().getValue()
                AppLogger.debug("DataFlow: onFailure  - cacheRepo.hasCachedData() - true")
            }
            dashboardResult.postValue(Result(null, response, null))
            AppLogger.debug("DataFlow: onFailure - Result(null, response, null)")
        }

        override fun onError(e: Throwable) {
            // A missing cache file is only logged and posts no Result; a ClassCastException skips
            // the cache retry but is still posted as an error.
            if(e is FileNotFoundException) AppLogger.tag("DashboardRepository").debug("Cache file not found")
            else {
                if (cacheRepo.hasCache() && e !is ClassCastException) {
                    AppLogger.debug("DataFlow: onError - " + cacheRepo.hasCache());
                    fetchDashboard().getValue()
                }
                dashboardResult.postValue(Result(null, null, e))
            }
        }
    }


    fun fetchDashboard(): MutableLiveData<Result<DashboardResponse>> {
        // Every call returns the same LiveData, and the loaded value arrives later through
        // dashboardCallback.
        synchronized(cacheRepo) { DashboardCacheLoader(cacheRepo, dashboardCallback).start() }
        return dashboardResult
    }


    fun getPromotionBanner(): Single<PromotionBanner> {
        // The banner request runs on the IO scheduler and delivers its result on the Android main
        // thread.
        return withDelay(0L, dashboardApi.fetchPromotionBanner()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .map { it }
    }

}
