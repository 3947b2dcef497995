package com.alsabex.api.http.exception

/** An HTTP status that the app does not accept, with no error body to explain it. */
class HttpStatusException(val httpCode: Int, message: String) : LogicLevelException(httpCode, message)
