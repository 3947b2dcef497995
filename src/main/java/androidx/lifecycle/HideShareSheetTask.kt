package androidx.lifecycle

import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The app's posted share-sheet task that the shrinker put into a class of its own. */
class HideShareSheetTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        // After a share the sheet is put away.
        (target as ShareBottomSheet).bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
