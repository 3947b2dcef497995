package com.linecorp.linesdk;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. How a LINE call ended. */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
