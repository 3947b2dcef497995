/*
 * A Gson target for bodies whose payload sits under a "result" key, exposed as ApiResult.value.
 */
package com.alsabex.api.retrofit.response

import androidx.annotation.Keep
import api.result.ApiResult
import com.google.gson.annotations.SerializedName

class WrappedResponse<T : Any> @Keep constructor(): ApiResult<T>() {

    final @SerializedName("result") override val value: T? = null

}
