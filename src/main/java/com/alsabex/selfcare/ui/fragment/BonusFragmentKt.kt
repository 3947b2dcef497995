package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

abstract class BonusFragmentKt : ResultForwardingFragment() {

    val disposables = CompositeDisposable()

    /**
     * Resolved through Koin on first access, not at construction.
     */
    val referralsViewModel: ReferralsViewModel by
    inject()

    /**
     * imgPos holds the text top alignment percent and is 0.0 when absent.
     */
    data class NewReferralPayload(
        val code: String,
        val imgUrl: String?,
        val imgPos: Double,
        val textColor: String?,
        val referralMsg: String
    )

    companion object {
        const val DEFAULT_CODE = 0
    }
}
