/*
 * Adapts nullable values into a ReferralShareSource, substituting defaults for nulls. The referral
 * code comes from message, the image URL from title, the share text from colorHex with "FFFFFF" as
 * fallback, and opacity from ratio with 32.55 as fallback. backgroundColor returns link unchanged
 * and can be null.
 */
package com.alsabex.selfcare.v2.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.referrals.ReferralShareSource
import kotlin.jvm.internal.Ref

class ReferralDataProvider(
        private val activityRef: Ref.ObjectRef<Fragment>,
        private val title: String?,
        private val message: String?,
        private val link: String?,
        private val ratio: Double?,
        private val colorHex: String?
) : ReferralShareSource {

    /**
     * Read again on each access from the fragment currently in the Ref, so requireActivity throws
     * if that fragment is not attached.
     */
    override val host: FragmentActivity
        get() = activityRef.element.requireActivity()

    override fun getReferralCode(): String {
        return message ?: ""
    }

    override val imageUrl: String
        get() = title ?: ""

    override fun getShareText(): String {
        return colorHex ?: "FFFFFF"
    }

    override val opacity: Double
        get() = ratio ?: 32.55

    override val backgroundColor: String?
        get() = link
}
