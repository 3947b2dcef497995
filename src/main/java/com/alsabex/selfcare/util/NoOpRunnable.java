/*
 * Runnable whose run method returns at once, with no effect.
 */
package com.alsabex.selfcare.util;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
