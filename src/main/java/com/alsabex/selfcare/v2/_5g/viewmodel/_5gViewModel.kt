/*
 * Acts as a QuiltRepository by forwarding every repository call unchanged to the injected api, and
 * also handles UI actions as a BaseActionViewModel. When execute receives UiState.Loading, it
 * requests the status of the fixed quilt "5g-dashboard". An Ok result is posted as data wrapped in
 * Result2.Success. Any other result, and any stream failure, is posted as an error. The
 * subscription is held in disposables.
 */
package com.alsabex.selfcare.v2._5g.viewmodel

import androidx.preference.PreferenceDataStore
import com.bumptech.glide.RequestManager
import com.alsabex.api.model.common.Action
import app.quilt.QuiltRepository
import app.quilt.QuiltRepository.QuiltResult
import app.quilt2.SanitizedQuiltResponse
import rxutil.addIfNotNull
import app.viewmodel.BaseActionViewModel
import io.reactivex.Observable

class FiveGViewModel(
    private val api: QuiltRepository
) : BaseActionViewModel<Any?, Any?>(), QuiltRepository {

    sealed class UiState {
        object Loading : UiState()
    }

    sealed class Result2 {
        class Success(val quiltResponse: SanitizedQuiltResponse) : Result2()
    }

    /**
     * Every override from here to onCleared only makes the same call on api with the same
     * arguments, so its behaviour is whatever api does.
     */
    override fun fetchQuilt(
        apiPath: String,
        shouldCache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltResult> {
        return api.fetchQuilt(apiPath, shouldCache, headersMap, paramsMap)
    }

    override val glideManager: RequestManager get() {
        return api.glideManager
    }

    override fun fetchQuiltStatus(apiPath: String, isZipped: Boolean): Observable<QuiltResult> {
        return api.fetchQuiltStatus(apiPath, isZipped)
    }

    override fun observeActions(): Observable<Action> {
        return api.observeActions()
    }

    override fun postQuiltRequest(
        apiPath: String,
        headersMap: Map<String, String>,
        shouldCache: Boolean
    ): Observable<QuiltResult> {
        return api.postQuiltRequest(apiPath, headersMap, shouldCache)
    }

    override fun handleAction(action: Action?) {
        api.handleAction(action)
    }

    override fun getPreferences(): PreferenceDataStore {
        return api.getPreferences()
    }

    override fun setStatusCode(statusCode: Int) {
        api.setStatusCode(statusCode)
    }

    override fun getErrorCode(): Observable<Int> {
        return api.getErrorCode()
    }

    public override fun onCleared() {
        api.onCleared()
    }

    /**
     * Only UiState.Loading is handled; any other action, including null, does nothing.
     */
    override fun execute(action: Any?) {
        when (action) {
            is UiState.Loading -> {

                val quiltName = "5g-dashboard"

                // The second argument is the isZipped flag of fetchQuiltStatus.
                val disposable = api
                    .fetchQuiltStatus(quiltName, true)
                    .subscribe(
                        { result ->
                            when (result) {
                                is QuiltResult.Ok -> {
                                    postData(Result2.Success(result.response))
                                }
                                else -> {
                                    // Non-Ok results carry no exception, so the result's toString
                                    // becomes the message of a new Throwable.
                                    postError(Throwable(result.toString()))
                                }
                            }
                        },
                        {
                            postError(it)
                        }
                    )

                disposables.addIfNotNull(disposable)
            }
        }
    }
}
