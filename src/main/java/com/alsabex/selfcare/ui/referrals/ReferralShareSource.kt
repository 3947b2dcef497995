/*
 * Declares what a referral share needs: host activity, code, text, overlay opacity, background
 * colour and image URL.
 */
package com.alsabex.selfcare.ui.referrals

import androidx.fragment.app.FragmentActivity

interface ReferralShareSource {
    val host: FragmentActivity
    fun getReferralCode(): String?
    fun getShareText(): String
    val opacity: Double

    val backgroundColor: String?
    val imageUrl: String?
}
