package app.dialog2

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SafeBottomSheetDialog : BottomSheetDialogFragment() {
  /**
   * super.B0 runs only when fragmentManager.Q() is false; otherwise the call does nothing and no
   * error is raised.
   */
  final override fun B0(fragmentManager: FragmentManager, tag: String?) {
    val isStateSaved = fragmentManager.Q()
    if (!isStateSaved) {
      super.B0(fragmentManager, tag)
    }
  }
}
