package com.linecorp.linesdk;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. The access token of a LINE login. */
public final class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
