/*
 * Common base for Gson-read results. When the JSON omits success or code, they stay false and -1.
 */
package api.result

import com.google.gson.annotations.SerializedName

abstract class ApiResult<out T> {

    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("code")
    val code: Int = -1

    abstract val value: T?

    fun isSuccess(): Boolean = success
}
