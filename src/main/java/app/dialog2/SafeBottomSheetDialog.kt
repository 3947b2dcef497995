/*
 * Shows the bottom sheet only while the fragment manager's state is unsaved. After the state is
 * saved, show is silently ignored.
 */
package app.dialog2

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SafeBottomSheetDialog : BottomSheetDialogFragment() {
  final override fun show(fragmentManager: FragmentManager, tag: String?) {
    val isStateSaved = fragmentManager.isStateSaved()
    if (!isStateSaved) {
      super.show(fragmentManager, tag)
    }
  }
}
