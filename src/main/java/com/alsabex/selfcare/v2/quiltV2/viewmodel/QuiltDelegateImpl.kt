package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.preference.PreferenceDataStore
import app.quilt.QuiltRepository
import app.quilt.QuiltRepository.QuiltResult
import app.quilt2.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The quilt repository the pages' view models delegate to: pages come from QuiltV2Repo (the file
 * cache, else the network); a page that carries errors comes as Maintenance, any other as Ok. The
 * actions its widgets take and the scroll offsets they ask for are handed on to the page's host.
 */
class QuiltDelegateImpl(
    private val repo: QuiltV2Repo,
    private val preferences: PreferenceDataStore,
    override val glideManager: RequestManager,
    @Suppress("UNUSED_PARAMETER") gson: Gson,
) : QuiltRepository {

    private val actions = PublishSubject.create<Action>()
    private val statusCodes = PublishSubject.create<Int>()

    override fun observeActions(): Observable<Action> = actions

    override fun getPreferences(): PreferenceDataStore = preferences

    override fun getErrorCode(): Observable<Int> = statusCodes

    override fun handleAction(action: Action?) {
        if (action != null) actions.onNext(action)
    }

    override fun setStatusCode(statusCode: Int) = statusCodes.onNext(statusCode)

    override fun onCleared() {
        actions.onComplete()
        statusCodes.onComplete()
    }

    /** isPrimary: the page is fetched anew (a first load, a pull to refresh); else the cached page may answer. */
    override fun fetchQuilt(
        key: String,
        isPrimary: Boolean,
        params: Map<String, String>,
        data: Map<String, String>
    ): Observable<QuiltResult> = repo.getWidgets(key, isPrimary, params, data).map(::toResult)

    override fun fetchQuiltStatus(key: String, useCache: Boolean): Observable<QuiltResult> =
        fetchQuilt(key, !useCache, emptyMap(), emptyMap())

    /** The page of the endpoint, fetched again with the params as its query. */
    override fun postQuiltRequest(
        endpoint: String,
        params: Map<String, String>,
        useJson: Boolean
    ): Observable<QuiltResult> = fetchQuilt(endpoint, true, emptyMap(), params)

    private fun toResult(response: QuiltResponseV2): QuiltResult {
        val errors = response.errors
        if (errors != null) return QuiltResult.Maintenance(errors, 0)
        return QuiltResult.Ok(
            SanitizedQuiltResponse(
                response.metadata,
                response.widgets.orEmpty(),
                response.pageWidgets.orEmpty(),
                null,
                200,
                response.analytics
            )
        )
    }
}
