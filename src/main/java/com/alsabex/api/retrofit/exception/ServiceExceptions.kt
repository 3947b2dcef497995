/*
 * Turns any throwable from a service call into a GeneralServiceException for display.
 * fromThrowable parses an HttpException's error body in one of three ways chosen by serviceFlavor,
 * passes TransportLevelException and GeneralServiceException through, and returns null for
 * anything else. toServiceException adds localized cases for missing hosts and missing data and
 * falls back to defaultServiceException, so it never returns null.
 */
package com.alsabex.api.retrofit.exception

import android.content.Context
import api.result.ApiFailure
import api.result.ApiResult
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.response.WrappedResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.kddi.kdla.jp.R
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 *
 * Service response exceptions utilities
 */
object ServiceExceptions {

    /**
     * Code -1 with the generic loading-error strings; the footer string becomes the description
     * and the body string becomes the message.
     */
    @JvmStatic
    fun defaultServiceException(context: Context) =
        GeneralServiceException(
            -1,
            context.getString(R.string.data_loading_error_message_title),
            context.getString(R.string.data_loading_error_message_footer),
            context.getString(R.string.data_loading_error_message_body)
        )

    /**
     * A serviceFlavor of 1 reads the body as ApiFailure, any other value of 0 or more reads it as
     * WrappedResponse<GeneralServiceException>, and a negative value parses the JSON key by key.
     * The result is null when there is no error body or nothing matches.
     */
    @JvmStatic
    fun fromThrowable(serviceFlavor: Int, t: Throwable): GeneralServiceException? =
        when (t){
            is HttpException -> {
                // Reading the body's source consumes it, so only one of the branches below can
                // read it.
                t.response()?.errorBody()?.let {
                    if(serviceFlavor > -1) {
                        val listType =
                            if (serviceFlavor == 1)
                                // With no type arguments this is just ApiFailure's own type.
                                TypeToken.getParameterized(ApiFailure::class.java).type
                            else
                                TypeToken.getParameterized(
                                    WrappedResponse::class.java,
                                    GeneralServiceException::class.java
                                ).type
                        val res = try {
                            // Only JsonParseException is caught, so a malformed body gives null
                            // instead of an exception.
                            Gson().fromJson<ApiResult<*>>(it.source().buffer().readUtf8(), listType)
                        } catch (e: JsonParseException) {
                            null
                        }
                        // A plain `.let` runs even when res is null; the is-check then turns both
                        // null and any value that isn't a GeneralServiceException into null. For a
                        // body like {"result": {...}}, value is that object parsed as a
                        // GeneralServiceException.
                        res?.value.let {
                            if (it is GeneralServiceException)
                                it
                            else
                                null
                        }
                    } else {
                        // The body is read as text and checked for four envelope keys, in the
                        // order result, error, failure, response; the first present key wins.
                        val json = it.source().buffer().readUtf8()
                        // A body that isn't JSON, such as a gateway's HTML page, matches no key.
                        val obj = try { JSONObject(json) } catch (e: JSONException) { JSONObject() }
                        when {
                            // isNull is also true for a missing key. If "result" holds something
                            // other than an object, optJSONObject gives null and the result is
                            // null, without trying the later keys; for example
                            // {"result":"ok","error":{...}} yields null.
                            !obj.isNull("result") -> {
                                obj.optJSONObject("result")?.let {
                                    // The code falls back from "code" to "error_code" to -1. Title
                                    // and description default to empty, and optString("message")
                                    // gives an empty string when the key is absent.
                                    GeneralServiceException(
                                        it.optInt("code", it.optInt("error_code", -1)),
                                        it.optString("title",""),
                                        it.optString("description", ""),
                                        it.optString("message")
                                    )
                                }
                            }

                            !obj.isNull("error") -> {
                                obj.optJSONObject("error")?.let {
                                    GeneralServiceException(
                                        it.optInt("code", it.optInt("error_code", -1)),
                                        it.optString("title",""),
                                        it.optString("description", ""),
                                        it.optString("message")
                                    )
                                }
                            }

                            // Unlike result and error, this branch and the response branch read
                            // only "code", with no error_code fallback.
                            !obj.isNull("failure") -> {
                                obj.optJSONObject("failure")?.let {
                                    GeneralServiceException(
                                        it.optInt("code", -1),
                                        it.optString("title",""),
                                        it.optString("description", ""),
                                        it.optString("message")
                                    )
                                }
                            }

                            !obj.isNull("response") -> {
                                obj.optJSONObject("response")?.let {
                                    // Here the message comes from the object's "error" field.
                                    GeneralServiceException(
                                        it.optInt("code", -1),
                                        it.optString("title",""),
                                        it.optString("description", ""),
                                        it.optString("error")
                                    )
                                }
                            }

                            else -> {
                                null
                            }
                        }
                    }
                }

            }
            is TransportLevelException -> {
                // The transport error keeps its own title, and its message is used both as the
                // description and, defaulting to empty, as the message.
                GeneralServiceException(
                    -1,
                    t.errorTitle,
                    t.message,
                    t.message ?: ""
                )
            }
            is GeneralServiceException -> {
                t
            }
            else -> null
        }

    /**
     * An HttpException goes through the key-by-key parse (flavor -1), and a null from any branch
     * ends in defaultServiceException.
     */
    @JvmStatic
    fun toServiceException(context: Context, t: Throwable): GeneralServiceException =
        (if(t is GeneralServiceException)
            t
        else
            when (t) {
                is HttpException -> {
                    fromThrowable(-1, t)
                }
                is UnknownHostException -> {
                    // An UnknownHostException is shown as lost connectivity, with its own title
                    // and body but the generic footer.
                    GeneralServiceException(
                        -1,
                        context.getString(R.string.data_loading_error_no_internet_message_title),
                        context.getString(R.string.data_loading_error_message_footer),
                        context.getString(R.string.data_loading_error_no_internet_message_body)
                    )
                }
                is DataNotFoundException -> {
                    // Keeps the exception's code, 404, and leaves the description null.
                    GeneralServiceException(
                        t.code,
                        context.getString(R.string.data_not_found_jp_title),
                        null,
                        context.getString(R.string.data_not_found_description)
                    )
                }
                else -> null
            }) ?: defaultServiceException(context)

}
