package com.linecorp.linesdk.auth.internal;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the LINE SDK's LINE-app lookup (shrunk name), which no registry serves, as the
 * app's merged observer (discover.movies.ChangeObserver, last branch) calls it: a(context) gives
 * the intent that opens the installed LINE app, or null when it is not installed.
 */
public final class b_2 {
    private static final String LINE_PACKAGE = "jp.naver.line.android";

    private b_2() {
    }

    public static Intent a(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(LINE_PACKAGE);
    }
}
