/*
 * Registers Koin ViewModel definitions, each a factory lambda that builds one ViewModel when a
 * screen asks for it. Each get() resolves the next constructor argument by type from the Koin
 * graph, so other loaded modules must supply those types. androidApplication() provides the
 * Application, which works only if Koin was started with an Android context. Some arguments are
 * built inline instead of taken from the graph: remote-config objects from FirebaseHelper.create,
 * a proxy-backed flags object for ProfileViewModel, and new presenters for the network-diagnostics
 * ViewModels.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dreamplan.DreamPlanViewModel
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.android.ext.koin.androidApplication
import app.networkdiagnostics.ReportNetworkIssuesPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import speedtest.SpeedTestViewModel
import java.lang.reflect.Proxy

val vmModule = module {
    viewModel { EntertainerViewModel(get(), get()) }
    viewModel {
        ProfileViewModel(
            get(),
            get(),
            get(),
            FirebaseHelper.create(ShopRC::class.java),
            FirebaseHelper.create(ProfileRC::class.java),
            run {
                // Backs the flags interface with a dynamic proxy over the store of its @Category
                val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
                // Fails resolution with IllegalArgumentException before proxy creation, since a
                // null category could not configure the data store and a proxy can only implement
                // an interface.
                require(QuiltUseFlags::class.java.isInterface && category != null) {
                    "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
                }
                // A fresh proxy and FeatureFlagDataStore are made every time ProfileViewModel is
                // built. Each QuiltUseFlags call goes to FeatureFlagsInvocationHandler with that
                // store and the name "QuiltUseFlags". FeatureFlagsFactory.context is read here, so
                // it must be set before the first ProfileViewModel is requested.
                Proxy.newProxyInstance(
                    FeatureFlagsFactory.context.classLoader,
                    arrayOf<Class<*>>(QuiltUseFlags::class.java),
                    FeatureFlagsInvocationHandler(
                        FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                        "QuiltUseFlags"
                    )
                ) as QuiltUseFlags
            },
            get(),
            get(),
            get())
    }
    viewModel { BillsViewModel(get(), androidApplication()) }
    viewModel { BonusViewModel(get()) }
    viewModel { ReferralsViewModel(get(), androidApplication(), get()) }
    viewModel { MarketingSettingsViewModel(get(), get()) }
    viewModel { DiscountAddonViewModel(get(), get()) }
    viewModel { EmailVerificationViewModel(get(), get(), get()) }
    viewModel { ZendeskTicketChatHistoryViewModel(get()) }
    viewModel { CreditCapViewModel(get()) }
    viewModel { PayOutstandingBillViewModel(get()) }
    viewModel { CirclesInfiniteViewModel(androidApplication(), get()) }
    viewModel { UnlimitedDataRollOverViewModel(get()) }
    // ZendeskRC comes from FirebaseHelper rather than Koin, so each ChatHelpViewModel gets its own
    // instance.
    viewModel { ChatHelpViewModel(androidApplication(), get(), FirebaseHelper.create(ZendeskRC::class.java)) }
    viewModel { DreamPlanViewModel(androidApplication(), get()) }
    // Gets its own new ReportNetworkIssuesPresenter, not one shared through Koin.
    viewModel {
        ReportNetworkIssuesViewModel(get(), get(), get(), ReportNetworkIssuesPresenter())
    }
    // This presenter is also a separate instance, so it shares no state with the one passed to
    // ReportNetworkIssuesViewModel.
    viewModel { SpeedTestViewModel(ReportNetworkIssuesPresenter(), get()) }
}
