/*
 * Exception carrying an HTTP status code and the parsed server error body. It copies each
 * ErrorResponse field into its own final fields, so handlers can read the title, message, image,
 * countdown, block time, data and actions without keeping the response.
 */
package com.alsabex.api.http.exception;

import java.util.List;

import errors.ErrorResponse;

public class HttpStatusDetailedException extends LogicLevelException {
    public final int httpCode;
    public final long updateForbiddenCountdown;
    public final String errorTitle;
    public final String errorMessage;
    public final String errorDetails;
    public final String errorImg;
    public final long blockUntil;

    public final ErrorResponse.ErrorData errorData;
    public final List<ErrorResponse.ActionData> actionsData;

    public HttpStatusDetailedException(int httpCode, String statusLine, ErrorResponse errorResponse) {
        // The message reads, for example, "HTTP result: 403, Reason: Forbidden". errorResponse is
        // dereferenced here, so it must not be null.
        super(errorResponse.errorCode, String.format("HTTP result: %d, Reason: %s", httpCode, statusLine));
        this.httpCode = httpCode;
        updateForbiddenCountdown = errorResponse.updateForbiddenCountdown;
        errorTitle = errorResponse.title;
        errorMessage = errorResponse.message;
        errorDetails = errorResponse.details;
        errorImg = errorResponse.img;
        blockUntil = errorResponse.blockUntil;

        errorData = errorResponse.data;
        actionsData = errorResponse.actions;
    }
}
