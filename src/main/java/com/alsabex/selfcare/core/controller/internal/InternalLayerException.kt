/*
 * Exception carrying a server error's code, title, message, image, block-until time, HTTP code and
 * actions; its message holds just the code and message.
 */
package com.alsabex.selfcare.core.controller.internal

import errors.ErrorResponse

class InternalLayerException(
    val errorCode: Int,
    val errorTitle: String?,
    val errorMessage: String,
    val errorImg: String,
    private val blockUntil: Long,
    val httpCode: Int,
    val actionsData: List<ErrorResponse.ActionData>?
) : Exception("code=$errorCode, message=$errorMessage") {
    /**
     * Lists every field except actionsData; blockUntil is private, so it shows up only here.
     */
    override fun toString(): String {
        return "InternalLayerException{" +
                "httpCode=" + httpCode +
                ", errorCode=" + errorCode +
                ", errorTitle='" + errorTitle + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorImg='" + errorImg + '\'' +
                ", blockUntil=" + blockUntil +
                '}'
    }

    companion object {
        const val NO_ERROR = 0
    }
}
