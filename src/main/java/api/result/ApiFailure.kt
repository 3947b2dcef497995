/*
 * Failed-call result read by Gson, where the JSON "failure" object becomes the
 * GeneralServiceException exposed as value.
 */
package api.result

import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.google.gson.annotations.SerializedName

class ApiFailure : ApiResult<GeneralServiceException>() {

    @SerializedName("failure")
    private var failure: GeneralServiceException? = null

    override val value: GeneralServiceException? get() = failure
}
