/*
 * Its run method reads LegacyDashboardActivity.DEFAULT_FLAGS into a local and does nothing else.
 */
package com.alsabex.selfcare.v2.main;

public final class DashboardLogRunnable implements Runnable {
    @Override
    public final void run() {
        int i = LegacyDashboardActivity.DEFAULT_FLAGS;
    }
}
