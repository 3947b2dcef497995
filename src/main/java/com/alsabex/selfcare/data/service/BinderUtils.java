/*
 * Static helpers: noop does nothing, and toBinder returns whatever getBinder yields on the given
 * e0_2.a_2 service.
 */
package com.alsabex.selfcare.data.service;

import android.os.IBinder;

import app.runnable.e0_2;

public final class BinderUtils {

    public static void noop() {
        // ignore
    }

    public static IBinder toBinder(e0_2.a_2 service) {
        return service.getBinder();
    }
}
