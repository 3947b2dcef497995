package actions

import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment

/** A screen's retry; [kind] tells its users apart (5: the billing address screen loads the profile again). */
class RetryAction(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        (target as ProfileAddressEditFragment).loadProfileAddress()
    }
}
