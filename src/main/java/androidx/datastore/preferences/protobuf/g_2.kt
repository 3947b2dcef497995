package androidx.datastore.preferences.protobuf

import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/** The app's response and text helpers that the shrinker merged into one holder. */
class g_2 {
    companion object {
        /** [first], [value] and [last] in a row. */
        @JvmStatic
        fun concat(first: String?, value: Any?, last: String?): String = first + value + last

        /**
         * The JSON object that a successful API response carries; any other response fails
         * with its HTTP error.
         */
        @JvmStatic
        fun jsonBody(call: Single<*>): Single<JSONObject> = call.map { response ->
            response as Response<*>
            if (!response.isSuccessful) throw HttpException(response)
            JSONObject((response.body() as ResponseBody).string())
        }
    }
}
