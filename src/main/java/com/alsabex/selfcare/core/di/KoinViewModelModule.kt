/*
 * Registers the app's screen-level view models with Koin so that screens can obtain them by type.
 * Each viewModel block is a definition that Koin runs when that view model is requested. Each
 * get() inside it resolves one constructor argument from the modules loaded into the same
 * container. Some arguments are built inline instead: FirebaseHelper objects keyed by a class,
 * flag sets from FeatureFlagsFactory, and new presenters. The module only takes effect once it is
 * passed to Koin at startup, together with the modules that supply the get() dependencies.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.dreamplan.DreamPlanViewModel
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.help.HelpViewModel
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.stripe.StripeViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import com.alsabex.selfcare.v2.badges.RouletteViewModel
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.alsabex.selfcare.v2.dashboard.etc.reinstateTerminate.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceHomeViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.DashboardViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltSettingsViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.OffersViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.QInsuranceViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import com.alsabex.selfcare.v2.shop.view.ShopApiDelegate
import com.alsabex.selfcare.v2.shop.view.ShopApiNoopDelegate
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardViewModel
import org.koin.android.ext.koin.androidApplication
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import app.networkdiagnostics.ReportNetworkIssuesPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.api.RemoteApiDelegate
import speedtest.SpeedTestViewModel

/**
 * Koin matches each get() to the parameter type at its position. Adding or changing a constructor
 * parameter therefore needs a definition of that type somewhere in the container. If one is
 * missing, the failure appears when the view model is first created, not when the module loads.
 */
val vmModule = module {
    viewModel { BillsViewModel(get(), androidApplication()) }
    viewModel {
        // The arguments are positional. The two FirebaseHelper.create calls fill the fourth and
        // fifth parameters, with ShopRC and then ProfileRC. The QuiltUseFlags set is sixth, and
        // resolved values sit on both sides of these three.
        ProfileViewModel(
            get(), get(), get(), FirebaseHelper.create(ShopRC::class.java),
            FirebaseHelper.create(ProfileRC::class.java), FeatureFlagsFactory.create<QuiltUseFlags>(), get(), get(), get()
        )
    }
    // The QuiltUseFlags set is the eighth of nine arguments. Because the lambda runs on every
    // creation, FeatureFlagsFactory.create is called again for each new SettingsViewModel.
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get(), get(), FeatureFlagsFactory.create<QuiltUseFlags>(), get()) }
    // Named definition values such as ShopViewModelFactory supply the whole creation lambda. The
    // dependencies of these view models are set where those values are declared, not in this
    // module.
    viewModel(definition = ShopViewModelFactory)
    viewModel { InsuranceViewModel(get()) }
    viewModel(definition = InsuranceBuyViewModelFactory)
    viewModel { InsuranceHomeViewModel(get()) }
    viewModel {
        InsuranceCancelViewModel(
            get()
        )
    }

    // HelpViewModel and ChatHelpViewModel both receive an object built from ZendeskRC.
    // FirebaseHelper.create is called separately for each view model instance rather than resolved
    // from the container.
    viewModel { HelpViewModel(get(), get(), androidApplication(), get(), FirebaseHelper.create(ZendeskRC::class.java)) }


    viewModel { EmailVerificationViewModel(get(), get(), get()) }
    viewModel { ZendeskTicketChatHistoryViewModel(get()) }
    viewModel { EntertainerViewModel(get(), get()) }
    viewModel { DiscountAddonViewModel(get(), get()) }
    viewModel { ChatHelpViewModel(androidApplication(), get(), FirebaseHelper.create(ZendeskRC::class.java)) }
    viewModel { ReferralsViewModel(get(), androidApplication(), get()) }
    viewModel { MarketingSettingsViewModel(get(), get()) }
    viewModel { PayOutstandingBillViewModel(get()) }
    viewModel { CreditCapViewModel(get()) }
    viewModel { BonusViewModel(get(), get(), get()) }
    viewModel { CirclesInfiniteViewModel(androidApplication(), get()) }
    // ReportNetworkIssuesPresenter is constructed directly rather than resolved. This view model
    // and SpeedTestViewModel therefore each hold their own presenter instance and share no
    // presenter state.
    viewModel { ReportNetworkIssuesViewModel(get(), get(), get(), ReportNetworkIssuesPresenter()) }
    viewModel { SpeedTestViewModel(ReportNetworkIssuesPresenter(), get()) }
    // Definitions that call androidApplication() resolve only if startKoin registered a context.
    // Without one, creating these view models throws.
    viewModel { UnlimitedDataRollOverViewModel(get()) }
    viewModel { DreamPlanViewModel(androidApplication(), get()) }
    viewModel { FaqViewModel(get(), get()) }
    // Eight resolved arguments come first, then two flag sets: LoginFlags ninth and JuiceFlags
    // tenth, matching the constructor's parameter order.
    viewModel { DashBoardApiViewModel(get(), get(), get(), get(), get(), get(), get(), get(), FeatureFlagsFactory.create<LoginFlags>(), FeatureFlagsFactory.create<JuiceFlags>()) }
    viewModel { NpsViewModel(get()) }
    viewModel { BadgesViewModel(get(), get()) }
    viewModel { RouletteViewModel(get()) }
    viewModel { TelcoShopViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }

    viewModel { WfhViewModel(get(), get()) }
    viewModel { OffersViewModel(get()) }
    viewModel { QInsuranceViewModel(get()) }

    viewModel { CampaignEventViewModel(get()) }
    viewModel { OnboardingViewModel(get()) }
    viewModel { UsageLogsViewModel(get()) }
    viewModel { PlanRenewalViewModel(get(), get()) }

    viewModel { InsuranceV2ViewModel(get()) }
    viewModel(definition = PromoCodeViewModelFactory)
    // DashboardViewModel takes no constructor arguments, so its definition depends on nothing else
    // in the container.
    viewModel { DashboardViewModel() }
    viewModel { ReinstateTerminateViewModel(get()) }
    viewModel(definition = StripeViewModelFactory)
    viewModel(definition = LoginFlowViewModelFactory)
    viewModel { OrderHistoryViewModel(get()) }
    viewModel { LeaderboardViewModel(get()) }

    // ShopApiNoopDelegate is registered as a view model in its own right and needs one resolved
    // dependency.
    viewModel { ShopApiNoopDelegate(get()) }
    // Requests for ShopApiDelegate are served by running the ShopApiNoopDelegate definition. The
    // lambda's declared type means this compiles only while ShopApiNoopDelegate is a subtype of
    // ShopApiDelegate. Because the inner get() runs that definition again, each request builds a
    // separate ShopApiNoopDelegate rather than reusing one held for a screen.
    viewModel<ShopApiDelegate> { get<ShopApiNoopDelegate>() }
    // RemoteApiDelegate is created through the named RemoteApiDelegateFactory definition, so its
    // dependencies are set where that value is declared.
    viewModel(definition = RemoteApiDelegateFactory)
    viewModel { QuiltViewModel(get()) }
    viewModel { QuiltSettingsViewModel(get()) }
}
