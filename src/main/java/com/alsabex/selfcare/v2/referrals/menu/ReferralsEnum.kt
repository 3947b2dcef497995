package com.alsabex.selfcare.v2.referrals.menu

/** The rows of the referral page, in the order of their view types (the ordinal picks the layout). */
enum class ReferralsEnum {
    REFERRAL_CODE,
    REWARD,
    REFERRED_FRIENDS,
    REFERRED_SUMMARY,
    LEADERBOARD,
    DESCRIPTION,
}
