/*
 * Routes each LiveData value to one of four screen handlers, chosen by caseIndex, which is fixed
 * when the observer is built. Index 0 shows a load error on a movie details screen. Index 1 either
 * puts a dashboard into the secondary-SIM screen or asks its listener to open another screen.
 * Index 2 stores an OTP on the PIN reset screen's unlock view model. Any other index returns a
 * chat room result from the create activity and finishes it.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.secondarysim.view.SecondarySimHomeFragment
import com.alsabex.selfcare.v2.secondarysim.view.SecondarySimHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.openchat.OpenChatRoomInfo
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity
import sphere.SphereDashboardFragment

/**
 * Observer that forwards a LiveData value to the handler selected by [caseIndex].
 */
class DispatchingObserver(
    val caseIndex: Int,
    val target: Any
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Both target and data are cast without checks in every branch, so each must match the
        // type its branch expects, or the cast throws ClassCastException.
        when (caseIndex) {
            0 -> (target as MovieDetailsFragment).showLoadError(data as Throwable)
            1 -> {
                 (target as SecondarySimHomeFragment).run {
                    when (data) {
                        is SecondarySimHomeViewModel.SecondarySimHomeState.Loaded -> {
                            val quiltResp = data.quiltResponse

                            // Attach the Dashboard fragment
                            val detailsFragment = SphereDashboardFragment().apply {
                                arguments = Bundle().apply {
                                    // The dashboard receives the quilt response only through this
                                    // serializable argument, so it must read the same key.
                                    putSerializable("quilt_response", quiltResp)
                                }
                            }

                            childFragmentManager.commit {
                                // replace rather than add means a repeated Loaded emission swaps
                                // out the earlier dashboard in content_container instead of
                                // stacking a second one.
                                replace(R.id.content_container, detailsFragment, "SphereDashboardFragment")
                            }
                        }
                        is SecondarySimHomeViewModel.SecondarySimHomeState.Empty -> listener?.openFragment(1015, true, arguments)
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
            2 -> {
                (target as SpherePinResetFragment).apply {
                    // A null OTP is allowed and is written through, which overwrites any value
                    // held before.
                    val otp = data as String?
                    unlockViewModel.otp = otp
                }
            }
            else -> {
                (target as CreateOpenChatActivity).run {
                    // The result is set before finish() so the caller gets the chat room info
                    // under this key, even when that info is null.
                    setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                            "arg_open_chatroom_info",
                            data as OpenChatRoomInfo?
                        )
                    )
                    finish()
                }
            }
        }
    }
}
