/*
 * The text each entry contributes to a CleverTap event comes only from the constant's name, turned
 * into words by words(). The same entry therefore gives the same text in every event:
 * Item.HelpEmail always reads "Help Email". The four label methods all return that same text.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context

/**
 * The screens, popups and controls that CleverTap events name. Each one's label is its name in
 * words ("HelpEmail" is "Help Email"), the text the events carry.
 */
enum class Item {
    /**
     * The text is derived from the constant, so renaming an entry changes what CleverTap receives.
     * PChurnCancel is sent as "P Churn Cancel" and CTermPerk as "C Term Perk".
     */
    AppRating, AppRatingDismiss, AppRatingPopup, AppRatingSubmit, Banner, BillsChangeCC,
    BillsChangeCCCancel, BillsChangeEmail, BillsSendEmail, BillsViewPdf, Button, ButtonPrimary,
    ButtonSecondary, ButtonTertiary, CTermCancel, CTermPerk, CancelTermination, Close, Customize,
    DashboardTelco, DiscoverArticle, DiscoverArticleClick, DiscoverArticleLike, DiscoverArticlePurchase,
    DiscoverArticleRemind, DiscoverArticleShare, DiscoverDailyPack, DiscoverDailyPackClick,
    DiscoverDailyPackGiveaway, DiscoverDailyPackOpen, DiscoverDailyPackSeeAll, DiscoverDailyPackUnlock,
    DiscoverEventsSaved, DiscoverExplore, DiscoverMovieDetails, DiscoverSearchHome, HelpArticleClick,
    HelpCategoryClick, HelpContactUs, HelpDynamicFaq, HelpEmail, HelpLiveChat, HelpNeedMore,
    HelpSectionClick, HelpTelco, HelpVoicemail, Icon, InsDevInfo, InsDevInfoNext, InsLearnMore, InsRoot,
    InsRootNext, PChurnCancel, PChurnPerk, PollingGame, PollingGameShareQues, PollingGameShareRes,
    PollingGameVote, PortInScreen, PriveRiaDeliveryInfo, PriveRiaOrderConfirmationPopUp,
    PriveRiaPurchase, PriveRiaSummary, PriveRiaTrackMyOrder, Profile, ProfileBuyDevice, ProfileEditEmail,
    ProfileEditNickname, Quests, QuestsChallengeDescPopup, QuestsDirectRewardPopup, Referral,
    ReferralRewardsClick, ReferralShareSg, ReferralShareTwAu, RevampDashboardTelco, RevampPlanDetails,
    SearchCantFind, SearchClick, SearchResult, SearchSubmit, SecondarySim, SecondarySimDelivery,
    SecondarySimDeliveryConfirmPopup, SecondarySimDeliveryOrderNow,
    SecondarySimDeliveryTimeSlotSection, SecondarySimDeliveryTimeSlotSelected,
    SecondarySimDeliveryZipCode, SecondarySimLabelDeviceName, SecondarySimLabelDeviceType,
    ShopConfirmPurchase, ShopOffers, ShopOffersProduct, ShopPhone, ShopPurchasePopup, SoltaviaConfirmPay,
    Text, TextField, ToolbarHelp, ToolbarNotifs, VasBoostBuy, VasBoostClick, VasProductClose;

    /**
     * words() puts a space between a lowercase and an uppercase letter, and before the last
     * capital of a capital run that is followed by a lowercase letter. ReferralShareTwAu gives
     * "Referral Share Tw Au", while Text comes back unchanged.
     */
    fun label(context: Context?): String = words(name)

    /**
     * getLabel, getScreenName and toEventValue each return exactly label(context).
     */
    fun getLabel(context: Context?): String = label(context)

    fun getScreenName(context: Context?): String = label(context)

    fun toEventValue(context: Context?): String = label(context)
}

/** "PriveRiaSummary" as "Prive Ria Summary". */
internal fun words(name: String) = name.replace(Regex("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])"), " ")
