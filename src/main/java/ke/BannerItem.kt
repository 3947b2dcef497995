package ke

import com.alsabex.selfcare.v2.referrals.ReferralItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

/** The page's closing row: description, terms, the benefits link (disclaimer) and banner; always last. */
class BannerItem(
    val description: String?,
    val termsAndCondition: ReferralSummary.TermsAndCondition?,
    val disclaimer: ReferralSummary.Benefits?,
    val bannerImageUrl: String?,
) : ReferralItem {
    override val item = ReferralsEnum.DESCRIPTION
}
