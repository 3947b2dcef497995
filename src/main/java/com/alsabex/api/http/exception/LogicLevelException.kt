package com.alsabex.api.http.exception

/** The server answered, but with an error status or an error body. */
open class LogicLevelException(errorCode: Int, message: String?) : BaseApiException(errorCode, message)
