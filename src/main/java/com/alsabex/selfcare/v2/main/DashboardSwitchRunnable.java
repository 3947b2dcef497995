/*
 * Holds a kind fixed at construction. When kind is 0, run reads
 * LegacyDashboardActivity.DEFAULT_FLAGS into a local; any other kind does nothing.
 */
package com.alsabex.selfcare.v2.main;

public final class DashboardSwitchRunnable implements Runnable {
    public final int kind;

    public DashboardSwitchRunnable(int i) {

        this.kind = i;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                int i = LegacyDashboardActivity.DEFAULT_FLAGS;
                break;
            default:
                break;
        }

    }
}
