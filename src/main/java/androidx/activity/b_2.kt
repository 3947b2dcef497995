package androidx.activity

import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment

/**
 * The app's tasks that the shrinker merged into one class; kind selects the task and the type
 * target is cast to.
 */
class b_2(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as CurrentBillPayDialog).finish()
            else -> {
                // Runs once the user's identity is confirmed: the address goes out with the callback.
                val fragment = target as ProfileAddressEditFragment
                fragment.updateUserBillingAddress(fragment.mViewHolder.buildAddress(), true)
            }
        }
    }
}
