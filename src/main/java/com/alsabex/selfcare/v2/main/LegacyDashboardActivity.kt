package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventActivity
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverSettingsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.fragment.SoftwareLicenseFragment
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import com.alsabex.selfcare.data.model.DeeplinkData
import app.ui.FragmentFactory
import app.actions.AbstractActionHandler
import app.user.UserPreferences
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.Logger2
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.discover.dailypack.DailyPackFragment
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bonus.CirclesFirstFragment
import com.alsabex.selfcare.ui.fragment.BasePlanUpgradeFragment
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.ui.fragment.CreditCardFragment
import com.alsabex.selfcare.ui.fragment.CreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.ProfileAddressEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.profile.PortNumberItem
import com.alsabex.selfcare.v2.campaignevents.view.CampaignEventsFragment
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import com.alsabex.selfcare.ui.fragment.ReferralCodeEditFragment
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.v2._5g.view._5gDashboardFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.dashboard.telco.view.dialog.ActionClickListener
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeclarationFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceSummaryFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceWebViewFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuredDetailsFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceBuyFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.insurancev2.InsuranceV2Fragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaHomeFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaOrderSummaryFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.referrals.MyReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliveryFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.secondarysim.view.SecondarySimHomeFragment
import com.alsabex.selfcare.v2.secondarysim.view.name.SecondarySimLabelFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import com.alsabex.selfcare.v2.shop.view.EntertainerFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelSuccessFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.ui.fragment.TicketsFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.kddi.kdla.jp.R
import app.ui.FragmentContainer
import app.ui.ScreenHost
import androidx.fragment.app.Fragment
import navigation.FragmentLauncher
import navigation.ScreenNavigator
import logging.AppLogger

/**
 * The dashboard host that MainActivity extends: it turns screen codes into fragments shown in
 * R.id.root_container, and hosts deep-link routing (DeeplinkRouter) and navigation callbacks.
 * Each part adds its own screen codes to createFragmentWithSharedElements as its fragments come in.
 */
abstract class LegacyDashboardActivity : BaseMainFragmentActivity(), UIController,
    DeeplinkRouter.DeeplinkContainer, ScreenNavigator, FragmentContainer, ScreenHost, FragmentLauncher,
    ProfileFragment.FragmentFactory, PortNumberItem.EmailInfoProvider, PortInFragment.PortInStateListener,
    BonusFragment.PromoCodeListener {

    companion object {
        /** Read by the dashboard tasks; it carries no state. */
        const val DEFAULT_FLAGS = 0
    }

    private val appPreferencesLazy = lazy(LegacyDashboardActivityInject2(this))

    val appPreferences: UserPreferences
        get() = appPreferencesLazy.value!!

    /** The server actions' handler that the main screen observes with (set by observe). */
    var actionHandler: AbstractActionHandler? = null

    /** Runs a badge action: MainActivity holds it on the bonus tab until that tab is opened. */
    abstract override fun handleDashboardEvent(event: BadgeListener)

    open fun checkOnboarding() {}

    open fun onDashboardReset() {
        clearBackStack()
    }

    fun isActivityAlive(): Boolean = isActive

    fun logout() {
        appPreferences.logoutAndRestart(this)
    }

    open fun isFragmentVisible(tag: String?): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment != null && fragment.isVisible
    }

    /**
     * The link the app was opened with, as LaunchDeeplinkCallback hands it on (the deep-link SDK's
     * data, else the link itself): routed once, when the screen and its tabs stand.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val data = intent.getSerializableExtra("deeplink_data_key") as? DeeplinkData
        if (data != null) DeeplinkRouter().route(data, this, 200L, null)
        else intent.dataString?.let { onNavigate(it, null) }
    }

    /** The port-in screen (2009) tells its host of each loaded state; the host keeps none. */
    override fun onPortInStateChanged(portInState: PortInState?, change: Int) {}

    /** The port-in form's cancel closes the screen. */
    override fun onPortInClosed() {
        supportFragmentManager.popBackStack()
    }

    override fun onNavigate(route: String, bundle: Bundle?): Boolean {
        return DeeplinkHandler.openDeeplink(this, this, route, bundle)
    }

    override fun createFragmentForTab(tabId: Int, isRoot: Boolean): BaseFragment? =
        createFragmentForScreen(tabId, isRoot, null)

    override fun createFragment(tabId: Int, isRoot: Boolean, args: Bundle?): BaseFragment? =
        createFragmentForScreen(tabId, isRoot, args)

    open fun createFragmentForScreen(screenId: Int, addToBackStack: Boolean, bundle: Bundle?): BaseFragment? =
        createFragmentWithSharedElements(screenId, addToBackStack, bundle, null, null)

    /**
     * The screen-code map: each code the deep-link router and the screens open, to its screen,
     * shown under the screen's own tag (the name the router looks it up by). The tab screens are
     * MainActivity's; a code whose screen the program lacks is logged and shows nothing.
     */
    override fun createFragmentWithSharedElements(
        screenId: Int,
        addToBackStack: Boolean,
        bundle: Bundle?,
        sharedElements: Map<String, View>?,
        transitionName: String?,
    ): BaseFragment? {
        val fragment: BaseFragment = when (screenId) {
            1002 -> ProfileFragment()
            1003 -> CustomizePlanFragment()
            1004 -> IntlBillFragment()
            1005 -> SupportFragment()
            1007 -> IntlSettingsFragment()
            1011 -> BasePlanUpgradeFragment()
            1015 -> EntertainerFragment()
            // The toolbar's profile picture: the profile with its settings rows.
            1016 -> IntlProfileFragment()
            1017 -> PromoCodeFragment()
            // The live chat with a department (the chat-help screen's button): the chat SDK's screen.
            2001 -> {
                Logger2(1, this, bundle?.getString("department").orEmpty(), "").run()
                return null
            }
            2002 -> NotificationFragment()
            2003 -> CreditCardFragment()
            2004 -> CreditCardWarningFragment()
            2005 -> ProfileAddressEditFragment()
            2006 -> ProfileEditFragment()
            2007 -> BonusFragment()
            2008 -> LeaderboardFragment2()
            2009 -> PortInFragment()
            2010 -> SendEmailTicketFragment()
            // The help search: the help screen's search row and the categories' search (2053).
            2011, 2053 -> SupportSearchFragment()
            // The support tickets: the help screen loads them (its tickets click), and its tickets
            // listener opens the list (2028) with them.
            2012 -> {
                (supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name) as? SupportFragment)
                    ?.let { ActionClickListener(4, it).onClick(it.requireView()) }
                return null
            }
            2028 -> TicketsFragment()
            // A ticket of the list (its "zendeskTicket"): its conversation.
            2030 -> ZendeskTicketChatHistoryFragment()
            2014 -> EarlyUpgradeFragment()
            // The help screen's e-mail item and its request card: the e-mail ticket form.
            2017 -> SendEmailTicketFragment()
            2023 -> NetworkDiagnosisFragment()
            2037 -> ActiveBonusesFragment()
            2038 -> CirclesFirstFragment()
            // The referral broadcast: the contacts the referral screen synced, to pick and send to.
            2041 -> ContactBroadcastFragment.newInstance(bundle)
            2043 -> InsuranceProductFragment()
            2044 -> InsuranceDeviceInfoFragment()
            FragmentFactory.FRAGMENT_INSURANCE_EMAIL -> InsuredDetailsFragment()
            2046 -> InsuranceDeclarationFragment()
            FragmentFactory.FRAGMENT_INSURANCE_SUMMARY -> InsuranceSummaryFragment()
            2048 -> InsuranceCoverageInfoFragment()
            FragmentFactory.FRAGMENT_IMEI_HELPER -> InsuranceWebViewFragment()
            2050, 2052 -> CancelTerminationFragment()
            // The help screens' search bar.
            2053 -> SupportSearchFragment()
            // A help-centre article (its "item_id"), and a topic: its category's sections.
            2054 -> ArticleHtmlFragment()
            2055 -> SectionsFragment().also { bundle?.putLong("category_id", bundle.getLong("item_id")) }
            2058 -> ReportDiagnosisFragment()
            2060 -> CampaignEventsFragment()
            // The log-out (the profile's row, a termination's kick): the session cleared, the app started again.
            3001 -> {
                logout()
                return null
            }
            3010 -> SecurityOptionsFragment()
            3002 -> AboutFragment()
            3015, 3017 -> RoamingUpdateFragment()
            3022 -> SoftwareLicenseFragment()
            3023 -> MarketingSettingsFragment()
            // The plan usage is a bottom sheet over the current screen, under the router's tag.
            3201 -> {
                PlanUsageBottomSheetFragment.newInstance(bundle).show(supportFragmentManager, "PlanUsageBottomSheetFragment")
                return null
            }
            5003 -> CountryFragment()
            5004 -> RatesFragment()
            5005 -> SpeedTestFragment()
            // The "promotion-banner" link: the server's promotion banner, a dialog over the screen.
            8000 -> {
                PromotionDialogFragment().apply { arguments = bundle }.show(supportFragmentManager, "PromotionalBannerDialogFrag")
                return null
            }
            8500 -> _5gDashboardFragment()
            8888 -> BaseQuiltFragment.QuiltPageFragment()
            // The discover tab's sub-pages (DiscoverDashboardFragment.SubPage): movies, or the feed (today, events).
            10004 -> if (bundle?.getString("sub_page") == DiscoverDashboardFragment.SubPage.MOVIES.key) MoviesDiscoverFragment() else NCLDiscoverLandingFragment()
            10008 -> NCLEventDiscoverFragment()
            12000 -> SphereFragment()
            // The wallet's screens, as its own screens open them (host.openScreen(code, ...)).
            12002 -> SphereTopupFragment()
            12003 -> SphereSelectCountryFragment()
            12007 -> SphereActivatePhysicalCardFragment()
            12008 -> SpherePinCardActivateFragment()
            12009 -> SphereSuccessActivationFragment()
            12012 -> SphereUnlockCardSuccessFragment()
            12016 -> SpherePinResetFragment()
            12017 -> SphereRedeliveryFragment()
            12018 -> SpherePassportFragment()
            12019 -> SphereActivatePassportFragment()
            12021 -> SpherePassportRebuyFragment()
            10009 -> NCLEventArticleFragment()
            10010 -> NCLFilterFragment()
            10011 -> DiscoverSettingsFragment()
            10012 -> NCLEventLikedFragment()
            10014 -> SoltaviaAllEventsFragment()
            10028 -> NCLCuratedEventsFragment()
            10030 -> DailyPackFragment()
            10031 -> DiscoverSearchFragment()
            10037 -> MovieDetailsFragment()
            10038 -> MoviesSearchFragment()
            10039 -> MoviesOnboardingFragment()
            // The movies' "nearby" filter with location off: the location explainer.
            10041 -> MoviesNearbyFragment()
            13001 -> ChatHelpFragment()
            13002 -> SendEmailTicketFragment()
            // The toolbar's help for a user of another network.
            15002 -> IntlHelpFragment()
            15003 -> ReferralsFragment()
            15004 -> MyReferralsFragment()
            15005 -> LeaderboardFragment()
            // The event booking runs on its own stack (EventActivity), which maps its screens itself;
            // its first screen is handed back, so that the caller knows the booking opened.
            16001 -> {
                EventActivity.start(this, 16001, bundle)
                return SelectEventTimingsFragment().apply { arguments = bundle }
            }
            16007 -> DiscoverOrderHistoryFragment()
            17000 -> CirclesInfiniteManageFragment()
            17001 -> CirclesInfiniteDeactivateFragment()
            17002 -> SubscriptionBillFragment()
            17005 -> UnlimitedRollOverFragment()
            17006 -> UnlimitedRollOverDeactiveFragment()
            17007 -> DreamPlanFragment()
            // The guest toolbar's log-in: the login screen, under its alias, told it comes from the guest mode.
            18000 -> {
                startActivity(Intent().setClassName(this, "com.alsabex.selfcare.RegistrationScreen").putExtras(bundle ?: Bundle()))
                return null
            }
            // The deep link "webview": its page in the in-app web view, with the session when asked.
            18001 -> {
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("x-url", bundle?.getString("url"))
                    .putExtra("x-use-xauth", bundle?.getBoolean("addAuth") == true))
                return null
            }
            19000 -> VouchersFragment()
            19001 -> VoucherDetailFragment()
            20001 -> ContactUsFragment()
            20002 -> CategoriesFragment()
            30001 -> NpsLithoFragment()
            30003 -> UsageLogsFragment()
            // The "onboarding-opt-in" link: the opt-in prompt that the dashboard shows after its tour.
            40000 -> {
                OptInDialog().show(supportFragmentManager, "OptInDialog")
                return null
            }
            40001 -> PlanRenewalFragment()
            40003, 40004 -> PlanRenewalOrderFragment()
            50001 -> InsuranceHomeFragment()
            50002 -> InsuranceBuyFragment()
            50007 -> OrderCancelFragment()
            50008 -> OrderCancelSuccessFragment()
            50010 -> InsuranceV2Fragment()
            60000 -> SecondarySimHomeFragment()
            60001 -> SecondarySimOrderFragment()
            60002 -> SecondarySimLabelFragment()
            65000 -> PriveRiaHomeFragment()
            65001 -> PriveRiaDetailsFragment()
            65002 -> PriveRiaAddSimsFragment()
            65003 -> PriveRiaOrderSummaryFragment()
            65010 -> PlanListFragment()
            65011 -> PlanDetailsFragment()
            else -> {
                AppLogger.tag("LegacyDashboardActivity").warn("No screen for code $screenId")
                return null
            }
        }
        fragment.arguments = bundle
        showFragmentIfAbsent(fragment, fragment.getScreenTag() ?: fragment.javaClass.simpleName, 2, addToBackStack)
        return fragment
    }

    /**
     * Adds the fragment under the tag, on the back stack, unless a visible one already stands
     * there; transitionType 2 slides the screen in.
     */
    fun showFragmentIfAbsent(fragment: BaseFragment, tag: String, transitionType: Int, addToBackStack: Boolean) {
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown != null && shown.userVisibleHint) return
        if (isFinishing) return
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (transitionType == 2) {
            transaction.setCustomAnimations(R.anim.gla_slide_in_left_to_right_delay_150, R.anim.gla_slide_out_left_to_right_delay_150, 0, R.anim.gla_slide_out_left_to_right_delay_150)
        }
        transaction.add(R.id.root_container, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
        ViewUtils.lockLoaders(300L)
    }

    /** Shows the next screen of a flow over the current one, on the back stack. */
    override fun moveTo(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .add(R.id.root_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun hasFragment(tag: String?): Boolean = supportFragmentManager.findFragmentByTag(tag) != null

    override fun openFragment(code: Int, addToBackStack: Boolean, bundle: Bundle?): BaseFragment? =
        createFragmentForScreen(code, addToBackStack, bundle)

    /** The profile cards' screens (2005, 2006), given the profile shown (the address form reads it). */
    override fun createFragment(fragmentId: Int, profileModel: UserProfileModel?, isArchived: Boolean, fragmentArgs: Bundle?): BaseFragment? =
        openFragment(fragmentId, true, (fragmentArgs ?: Bundle()).apply { putSerializable("profile_model_key", profileModel) })

    override fun getFragment(): PortInFragment = PortInFragment()

    /** A referral code picked (bonus card, referrals list) opens its edit screen; the edit's result goes to the picking screen. */
    override fun onPromoCodeSelected(fragment: ReferralsFragment?, promoCode: String?) {
        val edit = ReferralCodeEditFragment().apply { arguments = Bundle().apply { putString("referral_code_key", promoCode) } }
        fragment?.let { edit.setTargetFragment(it, 1001) }
        showFragmentIfAbsent(edit, edit.getScreenTag(), 2, true)
    }

    override fun showFragment(code: Int, force: Boolean): BaseFragment? =
        createFragmentForScreen(code, force, null)

    override fun clearBackStack() {
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (e: Exception) {
                AppLogger.forTag("LegacyDashboardActivity").error(e.message, e)
            }
        }
    }

    override fun getActivity(): LegacyDashboardActivity = this
}
