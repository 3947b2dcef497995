/*
 * Lists the share targets, each pairing an icon drawable, a label string and a package name. SMS,
 * EMAIL and OTHER carry an empty package name, while the others name a specific app.
 */
package com.alsabex.selfcare.ui.referrals

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kddi.kdla.jp.R

/**
 * The annotated getters let lint check that imgId holds a drawable resource and nameResId a string
 * resource.
 */
enum class SocialItem(@get:DrawableRes val imgId: Int, @get:StringRes val nameResId: Int, val packageName: String) {
    LINE(
        R.drawable.ic_share_line_app, R.string.referral_code_share_line,
        "jp.naver.line.android"
    ),
    IG(
        R.drawable.ic_share_instagram_stories,
        R.string.referral_code_share_instagram_stories,
        "com.instagram.android"
    ),
    SMS(
        R.drawable.ic_share_sms, R.string.referral_code_share_sms,
        ""
    ),
    WHATS_APP(
        R.drawable.ic_share_whatsapp, R.string.referral_code_share_whatsapp,
        "com.whatsapp"
    ),
    TELEGRAM(
        R.drawable.ic_share_telegram, R.string.referral_code_share_telegram,
        "org.telegram.messenger"
    ),
    FACEBOOK(
        R.drawable.ic_share_facebook, R.string.referral_code_share_facebook,
        "com.facebook.katana"
    ),
    TWITTER(
        R.drawable.ic_share_twitter, R.string.twitter_title,
        "com.twitter.android"
    ),
    EMAIL(R.drawable.ic_share_via_email, R.string.email_title, ""),
    OTHER(
        R.drawable.ic_share_others, R.string.referral_code_share_other,
        ""
    );
}
