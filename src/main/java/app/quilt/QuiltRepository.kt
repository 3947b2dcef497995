package app.quilt

import androidx.preference.PreferenceDataStore
import app.quilt2.SanitizedQuiltResponse
import com.bumptech.glide.RequestManager
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.QuiltErrorData
import io.reactivex.Observable

/**
 * Repository for quilt pages, user actions and status codes.
 */
interface QuiltRepository {

    // --- Observables and accessors ---
    fun observeActions(): Observable<Action>
    val glideManager: RequestManager
    fun getPreferences(): PreferenceDataStore
    fun getErrorCode(): Observable<Int>


    // --- Actions and Lifecycle ---
    fun handleAction(action: Action?)
    fun setStatusCode(statusCode: Int)
    fun onCleared()
    /**
     * Ok carries a usable page. Maintenance carries error data and a status code. Callers must
     * handle both.
     */
    abstract class QuiltResult {
        data class Ok(val response: SanitizedQuiltResponse) : QuiltResult()
        data class Maintenance(val errorData: QuiltErrorData, val code: Int) : QuiltResult()
    }
    /**
     * params and data are separate maps passed along with the request.
     */
    fun fetchQuilt(key: String, isPrimary: Boolean, params: Map<String, String>, data: Map<String, String>): Observable<QuiltResult>
    /**
     * useCache selects whether a cached status may answer the request.
     */
    fun fetchQuiltStatus(key: String, useCache: Boolean): Observable<QuiltResult>

    /**
     * Posts a request to a specified quilt endpoint.
     *
     * @param endpoint The name of the quilt endpoint.
     * @param params The parameters to post.
     * @param useJson Whether the request is sent as JSON.
     * @return An Observable that can be subscribed to for the result.
     */
    fun postQuiltRequest(
        endpoint: String,
        params: Map<String, String>,
        useJson: Boolean
    ): Observable<QuiltResult>
}
