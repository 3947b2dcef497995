/*
 * Handles a chosen share target: logs a referralCodeShared event whose detail depends on the
 * target package, then opens that target with a plain-text send intent carrying shareText. Twitter
 * is logged but gets no intent.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverSettingsFragment as ReferralFragment
import com.alsabex.selfcare.ui.fragment.ResultForwardingFragment
import com.kddi.kdla.jp.R
import share.SocialShareModel
import analytics.EventTracker

class ReferralShareListener(
        activity: FragmentActivity,
        fragment: ReferralFragment,
        private val shareText: String) : ShareUtils.ShareCallback {
    private val activity: Activity = activity
    private val fragment: ResultForwardingFragment = fragment

    override fun onSelect(target: SocialShareModel) {
        activity.getString(R.string.circles_webpage_url)
        val packageName = target.packageName
        val refDetails: String =
            if (packageName == "com.twitter.android") {
                EventTracker.trackEvent("referralCodeShared", "Referral Code", "Referral Code Shared", "Twitter share pressed", 0)
                return
            } else if (packageName.contains("com.whatsapp")) {
                "WhatsApp share pressed"
            } else {
                "SMS share pressed"
            }
        EventTracker.trackEvent("referralCodeShared", "Referral Code", "Referral Code Shared", refDetails, 0)
        val intent = Intent(Intent.ACTION_SEND)
        // setClassName targets exactly the selected activity, bypassing the chooser.
        intent.setClassName(packageName, target.className)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        activity.startActivity(intent)
    }
}
