package com.alsabex.api.http.exception

/**
 * The call did not get an answer from the server: no connection, unknown host, I/O failure.
 * errorTitle is the title to show for it, null when the failure brings none.
 */
open class TransportLevelException @JvmOverloads constructor(
    errorCode: Int,
    message: String?,
    cause: Throwable? = null,
    val errorTitle: String? = null
) : BaseApiException(errorCode, message, cause)
