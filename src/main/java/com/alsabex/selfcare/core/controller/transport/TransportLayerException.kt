/*
 * Exception that carries transport error details: error and HTTP codes, a title and message, an
 * image reference, timing values, and optional ErrorResponse data and actions. The two shorter
 * constructors delegate to the full one and fill the unused fields with empty or zero defaults.
 */
package com.alsabex.selfcare.core.controller.transport

import errors.ErrorResponse

class TransportLayerException : Exception {
    val errorCode: Int
    val httpCode: Int
    val errorTitle: String
    val errorMessage: String
    private val errorDetails: String?
    val updateForbiddenCountdown: Long
    val errorImg: String?
    val blockUntil: Long

    private val errorData: ErrorResponse.ErrorData?
    val actionsData: List<ErrorResponse.ActionData>?

    constructor(errorCode: Int) : this(errorCode, DEFAULT_CODE, "", "", "", 0, "", 0, null, null)

    /**
     * httpCode falls back to DEFAULT_CODE, and the other fields get empty strings, zeros or null.
     */
    constructor(errorCode: Int, errorTitle: String, errorMessage: String) : this(errorCode, DEFAULT_CODE, errorTitle, errorMessage, "", 0, "", 0, null, null)

    /**
     * The exception message is built as msg followed by source in parentheses, for example
     * "Timeout (gateway)". A null source is rendered as "(null)".
     */
    constructor(errorCode: Int, httpCode: Int, title: String, msg: String,
                source: String?,
                date: Long,
                img: String?,
                blockUntil: Long,
                errorData: ErrorResponse.ErrorData?,
                actionData: List<ErrorResponse.ActionData>?) : super("$msg ($source)") {
        this.errorCode = errorCode
        this.httpCode = httpCode
        errorTitle = title
        errorMessage = msg
        errorDetails = source
        // The date argument is stored here under a different name.
        updateForbiddenCountdown = date
        errorImg = img
        this.blockUntil = blockUntil
        this.errorData = errorData
        actionsData = actionData
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
