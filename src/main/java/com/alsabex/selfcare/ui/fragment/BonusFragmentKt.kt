/*
 * Base fragment that fetches referral data through an injected API and passes a share payload to a
 * callback supplied by the caller. ReferralInfoMapper builds the payload. On success
 * ReferralInfoCallbackAdapter delivers it on the main thread; on failure ReferralInfoErrorHandler
 * passes null and shows a dialog.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.function.Consumer
import org.koin.android.ext.android.inject
import referral.api.ReferralApi

abstract class BonusFragmentKt : ResultForwardingFragment() {

    val disposables = CompositeDisposable()

    val referralsViewModel: ReferralsViewModel by
    inject()

    private val referralApi: ReferralApi by inject()

    /**
     * Loads the referral page and hands callback the share payload built from its code summary; on
     * failure callback gets null and an error dialog shows.
     */
    fun getReferralInfo(callback: Consumer<NewReferralPayload?>) {
        // The map step sits above subscribeOn but still runs on the IO thread, because the whole
        // upstream is subscribed there.
        disposables.add(referralApi.getReferralRankingPage()
            .map(ReferralInfoMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReferralInfoCallbackAdapter(callback), ReferralInfoErrorHandler(callback, this)))
    }

    /**
     * imgPos holds the share text's top-alignment percent. The mapper fills in empty strings and
     * 0.0 when share data is absent.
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
