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

  private var dismissOnTouchOutside: Boolean? = null

  /** Whether a touch outside the dialog closes it; applied when the dialog shows. */
  fun setDismissOnTouchOutside(dismiss: Boolean) {
    dismissOnTouchOutside = dismiss
  }

  override fun onStart() {
    super.onStart()
    dismissOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
  }

  /** Closes the dialog, also after the host's state is saved. */
  fun dismissSafely() {
    dismissAllowingStateLoss()
  }

  /**
   * Closes the dialog without a result. Subclasses that retry or report to an API do so when
   * [shouldRetry] or [notifyApi] asks for it; this base has neither.
   */
  open fun cancel(shouldRetry: Boolean, notifyApi: Boolean) {
    dismissAllowingStateLoss()
  }
}
