package com.alsabex.api.http.exception

/** The call did not get an answer from the server: no connection, unknown host, I/O failure. */
open class TransportLevelException @JvmOverloads constructor(errorCode: Int, message: String?, cause: Throwable? = null) :
    BaseApiException(errorCode, message, cause)
