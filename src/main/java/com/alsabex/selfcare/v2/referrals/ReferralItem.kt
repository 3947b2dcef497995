/*
 * Tags a list entry with the enum whose ordinal picks its row layout.
 */
package com.alsabex.selfcare.v2.referrals

import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

interface ReferralItem {

    val item: ReferralsEnum
}
