package app.dialog2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class SafeDialogFragment : DialogFragment() {
  /**
   * super.B0 is skipped whenever fragmentManager.Q() returns true, and the call then has no
   * effect.
   */
  final override fun show(fragmentManager: FragmentManager, tag: String?) {
    val isStateSaved = fragmentManager.isStateSaved()
    if (!isStateSaved) {
      super.show(fragmentManager, tag)
    }
  }
}
