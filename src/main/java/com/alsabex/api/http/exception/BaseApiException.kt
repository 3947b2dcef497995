package com.alsabex.api.http.exception

import java.io.IOException

/**
 * A failed API call, with the app's error code (-1 when there is none). It is an IOException
 * because the network interceptors throw it from inside OkHttp's call chain.
 */
open class BaseApiException @JvmOverloads constructor(val errorCode: Int, message: String?, cause: Throwable? = null) :
    IOException(message, cause)
