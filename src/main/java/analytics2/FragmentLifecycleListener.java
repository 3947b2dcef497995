package analytics2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Only logs. a and c log fragment creation and resume, and "parent" shows whether the fragment is
 * nested.
 */
public final class FragmentLifecycleListener extends FragmentManager.l_2 {

    @Override
    public final void a(Fragment fragment) {
        try {
            Logger2.debug("i", "onFragmentCreated : " + fragment.getClass().getSimpleName() + " ; parent=" + (fragment.getParentFragment() != null));
        } catch (Exception e) {
            Object[] args = {e};
            Logger2.error("i", "Method onFragmentCreated raised an exception: %s", args);
        }
    }

    @Override
    public final void c(Fragment fragment) {
        try {
            Logger2.debug("i", "onFragmentResumed : " + fragment.getClass().getSimpleName() + " ; parent=" + (fragment.getParentFragment() != null));
        } catch (Exception e) {
            Object[] args = {e};
            Logger2.error("i", "Method onFragmentResumed raised an exception : %s", args);
        }
    }
}
