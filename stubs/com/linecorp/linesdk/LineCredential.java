package com.linecorp.linesdk;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. The credential a LINE login returns. */
public final class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
