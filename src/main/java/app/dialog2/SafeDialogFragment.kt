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

  /** The dialog on screen, if any. */
  val currentDialog: android.app.Dialog? get() = dialog

  fun applyCancelable(cancelable: Boolean) {
    isCancelable = cancelable
  }

  /**
   * Closes the dialog without a result. Subclasses that retry or report to an API do so when
   * [shouldRetry] or [notifyApi] asks for it; this base has neither.
   */
  open fun cancel(shouldRetry: Boolean, notifyApi: Boolean) {
    dismissAllowingStateLoss()
  }
}
