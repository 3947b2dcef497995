package com.alsabex.api.http.exception

import java.io.IOException

/** The request failed on the way to or from the server. */
class NetworkException(cause: IOException) : TransportLevelException(-1, cause.message, cause)
