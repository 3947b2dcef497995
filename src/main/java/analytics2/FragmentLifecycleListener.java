/*
 * Fragment lifecycle callbacks that only log: each created or resumed fragment produces a debug
 * line with its simple class name and whether it has a parent fragment.
 */
package analytics2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public final void onFragmentCreated(FragmentManager fragmentManager, Fragment fragment, Bundle savedInstanceState) {
        try {
            DiagnosticLogger.debug("i", "onFragmentCreated : " + fragment.getClass().getSimpleName() + " ; parent=" + (fragment.getParentFragment() != null));
        } catch (Exception e) {
            // Errors are logged and kept from reaching the fragment manager's dispatch.
            Object[] args = {e};
            DiagnosticLogger.error("i", "Method onFragmentCreated raised an exception: %s", args);
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        try {
            DiagnosticLogger.debug("i", "onFragmentResumed : " + fragment.getClass().getSimpleName() + " ; parent=" + (fragment.getParentFragment() != null));
        } catch (Exception e) {
            Object[] args = {e};
            DiagnosticLogger.error("i", "Method onFragmentResumed raised an exception : %s", args);
        }
    }
}
