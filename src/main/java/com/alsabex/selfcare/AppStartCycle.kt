package com.alsabex.selfcare

import androidx.lifecycle.ProcessLifecycleOwner
import com.alsabex.selfcare.core.controller.state.ApplicationLifecycleObserver
import com.alsabex.selfcare.core.di.controller.appControllerModule
import com.alsabex.selfcare.core.di.gsonModule
import com.alsabex.selfcare.core.di.legacyRepositoryModule
import com.alsabex.selfcare.core.di.vmModule
import com.alsabex.selfcare.core.di.zendeskModule
import com.alsabex.selfcare.noncircles.ui.velrivel.di.velriVelModule
import com.alsabex.selfcare.v2.ecosystem.di.ecosystemModule
import com.alsabex.selfcare.v2.sphere.di.sphereModule
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.secretprefs.categories.SettingsFlags
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import shop.LifestyleShopApi
import shop.LifestyleShopRepository

/*
 * The start's part that comes into the build with the screens' compile cycle: AmApplication adds
 * cycleModules to appModules and calls startBackground(koin) after startKoin.
 */

/** The flag categories that the repositories and view models take by type. */
val flagsModule = module {
    single { FeatureFlagsFactory.create<SettingsFlags>() }
    single { FeatureFlagsFactory.create<LoginFlags>() }
    single { FeatureFlagsFactory.create<JuiceFlags>() }
    single { FeatureFlagsFactory.create<QuiltUseFlags>() }
    // The referrals' repository, which the account requests (TelcoRepositoryV4) take by type
    single { com.alsabex.selfcare.network.referrals.ReferralsRepository(get()) }
    // The network client AppComponents is handed: no caller calls a member of it
    single<app.client.NetworkClient> { object : app.client.NetworkClient {} }
}

/** The lifestyle shop's products (ShopViewModelFactory, in vmModule, takes the repository). */
val shopModule = module {
    single { LifestyleShopRepository(get<Retrofit>(named("base")).create(LifestyleShopApi::class.java)) }
}

/**
 * Repositories that view models of vmModule take by type and no other module registers, each
 * over its Retrofit API from retrofitModule.
 */
val repositoryModule = module {
    single { account.api.AccountRepository(get()) }
    single { com.alsabex.selfcare.help.repo.HelpRepository(get(), get(), get<app.user.CredentialsPreferences>()) }
    single { com.alsabex.selfcare.v2.faq.repo.FaqRepo(get()) }
    single { infinite.AddonApi(get()) }
    single { network.addon.AddonRepository(get()) }
}

/** The Koin modules whose classes are in the cycle. */
val cycleModules: List<Module> = listOf(
    flagsModule,
    appControllerModule,
    gsonModule,
    legacyRepositoryModule,
    vmModule,
    zendeskModule,
    velriVelModule,
    ecosystemModule,
    sphereModule,
    shopModule,
    repositoryModule,
    com.alsabex.selfcare.v2.settings.accountRewardsModule,
    com.alsabex.selfcare.v2.shop.di.billsShopModule,
    com.alsabex.selfcare.dashboard.telco.di.dashboardModule,
    com.alsabex.selfcare.v2._5g.di._5gModule,
    com.alsabex.selfcare.ui.planrenewal.planRenewalModule,
    com.alsabex.selfcare.network.canceltermination.terminationModule,
    com.alsabex.selfcare.v2.priveria.di.priveRiaModule,
)


/** The background components follow the app's process: in front or not (the tooltips and notifications ask). */
fun startBackground(koin: Koin) {
    ProcessLifecycleOwner.get().lifecycle.addObserver(koin.get<ApplicationLifecycleObserver>())
}
