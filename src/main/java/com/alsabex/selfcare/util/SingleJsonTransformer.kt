package com.alsabex.selfcare.util

import com.alsabex.quilt.repo.FunctionAdapter
import io.reactivex.internal.operators.single.SingleMap
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Single

/**
 * Wraps each upstream single with the shared success-response function; the transformer keeps no
 * state.
 */
class SingleJsonTransformer : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // A successful response's body is read as one JSON object; any other response fails
        // with its HTTP error.
        val successResponseJson = { response: Any ->
            response as Response<*>
            if (!response.isSuccessful) throw HttpException(response)
            JSONObject((response.body() as ResponseBody).string())
        }
        return SingleMap(upstream, FunctionAdapter(7, successResponseJson))
    }
}
