/*
 * Runnable whose action is chosen by the int given at construction: kind 0 reads
 * CommonActionDialog.NO_BONUS, and any other kind reads LegacyDashboardActivity.DEFAULT_FLAGS;
 * each value goes into a local and run returns.
 */
package app.runnables;

import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity;

public final class DashboardRefreshTask implements Runnable {
    public final int taskKind;

    public DashboardRefreshTask(int i) {
        this.taskKind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskKind) {
            case 0:
                int i = CommonActionDialog.NO_BONUS;
                return;
            default:
                int i2 = LegacyDashboardActivity.DEFAULT_FLAGS;
                return;
        }
    }
}
