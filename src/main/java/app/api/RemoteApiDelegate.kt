/*
 * Wraps another QuiltRepository and hands each repository call to it unchanged, while also acting
 * as a BaseActionViewModel. Covered calls are quilt fetches, status fetches, posts, action
 * observing and handling, preferences, status and error codes, and the image request manager. No
 * state of its own sits between the caller and the wrapped repository, so results and errors are
 * whatever the delegate produces.
 */
package app.api

import androidx.preference.PreferenceDataStore
import app.config.AppConfig
import app.quilt.QuiltRepository
import io.reactivex.Observable
import app.viewmodel.BaseActionViewModel
import com.bumptech.glide.RequestManager
import com.alsabex.api.model.common.Action

class RemoteApiDelegate(
    val delegate: QuiltRepository,
    config: AppConfig ) :
    BaseActionViewModel<Any?, Any?>(),
    QuiltRepository {

    abstract class ApiRequestModel
    abstract class ApiResponseModel

    override fun fetchQuilt(
        apiPath: String,
        cache: Boolean,
        headersMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltRepository.QuiltResult> {
        // The cache flag and both maps pass through as given, and the delegate's Observable is
        // returned as is.
        return delegate.fetchQuilt(apiPath, cache, headersMap, paramsMap)
    }

    override fun fetchQuiltStatus(
        apiPath: String,
        cache: Boolean
    ): Observable<QuiltRepository.QuiltResult> {
        return delegate.fetchQuiltStatus(apiPath, cache)
    }

    override fun postQuiltRequest(
        apiPath: String,
        headersMap: Map<String, String>,
        subscribe: Boolean
    ): Observable<QuiltRepository.QuiltResult> {
        return delegate.postQuiltRequest(apiPath, headersMap, subscribe)
    }

    override fun observeActions(): Observable<Action> {
        return delegate.observeActions()
    }

    override fun handleAction(action: Action?) {
        delegate.handleAction(action)
    }

    override fun execute(event: Any?) {
        event as ApiRequestModel
    }

    override fun onCleared() {
        // Clearing this view model also clears the wrapped repository.
        delegate.onCleared()
    }

    override fun getPreferences(): PreferenceDataStore {
        return delegate.getPreferences()
    }

    override fun setStatusCode(code: Int) {
        delegate.setStatusCode(code)
    }

    override fun getErrorCode(): Observable<Int> {
        return delegate.getErrorCode()
    }

    /**
     * A getter body, so each read fetches the delegate's current value.
     */
    override val glideManager: RequestManager get() {
        return delegate.glideManager
    }

}
