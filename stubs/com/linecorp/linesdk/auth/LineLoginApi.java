package com.linecorp.linesdk.auth;

import android.content.Intent;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

/**
 * Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. No LINE login takes place, so every login result reads as cancelled.
 */
public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("LINE login is not available"));
    }
}
