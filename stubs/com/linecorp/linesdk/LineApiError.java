package com.linecorp.linesdk;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. What went wrong in a LINE call. */
public final class LineApiError implements java.io.Serializable {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
