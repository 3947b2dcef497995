package com.alsabex.selfcare

import org.koin.java.KoinJavaComponent
import app.handler.AppComponents as ComponentGraph
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import access.AccessDeniedHandler
import app.user.CredentialsPreferences
import com.alsabex.cache.FileCache
import com.alsabex.selfcare.event.UserInvalidListener
import com.alsabex.selfcare.model.ads.AdvertisingJobService
import app.config2.ExperimentConfig
import com.google.firebase.FirebaseApp
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RemoteConfigConsumer
import com.alsabex.instrumentation.di.instrumentationCoreModule
import com.alsabex.selfcare.core.cache.cacheModule
import com.alsabex.selfcare.core.di.contextModule
import com.alsabex.selfcare.core.di.firebaseModule
import com.alsabex.selfcare.core.di.networkModule
import com.alsabex.selfcare.core.di.retrofitModule
import com.alsabex.selfcare.core.di.SNSSingInModule
import com.alsabex.quilt.di.quiltModule
import com.alsabex.selfcare.core.di.instrumentationImplModule
import com.alsabex.selfcare.core.di.koinRollingLoggerModule
import com.alsabex.selfcare.core.esim.di.eSimModule
import com.alsabex.selfcare.v2.changeplan.di.changePlanModule
import com.alsabex.selfcare.v2.faq.di.sendEmailTicketModule
import com.alsabex.selfcare.v2.lorrerel.di.lorreRelModule
import com.alsabex.selfcare.v2.notif.di.notifModule
import com.alsabex.selfcare.v2.pdpl.di.pdplModule
import com.alsabex.selfcare.v2.quiltV2.di.quiltAccmngModule
import com.alsabex.selfcare.v2.secondarysim.di.secondarySimModule
import io.branch.referral.Branch
import helpdesk.ZendeskConfig
import zendesk.chat.Chat
import storage2.ServerSettings
import com.alsabex.selfcare.faq.FAQApiProvider
import java.io.File
import java.util.UUID
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import logging.AppLogger
import timber.log.Timber
import session.SessionHandler
import session.UserSession

/**
 * The app's Koin modules, started in [AmApplication.onCreate].
 */
val appModules: List<Module> = listOf(
    firebaseModule,
    contextModule,
    networkModule,
    retrofitModule,
    instrumentationCoreModule,
    cacheModule,
    SNSSingInModule,
    instrumentationImplModule,
    koinRollingLoggerModule,
    notifModule,
    quiltModule,
    quiltAccmngModule,
    changePlanModule,
    eSimModule,
    sendEmailTicketModule,
    lorreRelModule,
    pdplModule,
    secondarySimModule,
)

/**
 * The Koin properties that KoinRetrofitModule reads its base URLs from. Each takes the server
 * setting.
 */
val baseUrlProperties = listOf(
    "base_url", "account_base_url", "caching_base_url", "dashboard_base_url", "legacy_base_url",
    "redirect_base_url",
)

/**
 * The application: starts Koin with [appModules] and hands out the application instance and its
 * context to the code that has no context of its own.
 */
open class AmApplication : Application(), RemoteConfigConsumer, SessionHandler, AccessDeniedHandler,
    UserInvalidListener {

    /** This run of the app: the state and nonce of its sign-in requests. */
    val sessionId: String = UUID.randomUUID().toString()

    override fun onCreate() {
        super.onCreate()
        app = this
        FileCache.filesystem = FileCache.CacheFolder(File(cacheDir, "files").apply { mkdirs() })
        // One Koin a process: a start replaces what an earlier start left (Robolectric starts the
        // app once a test, in one JVM).
        stopKoin()
        // Firebase (crash reports, push) from this build's google-services values
        FirebaseApp.initializeApp(this)
        // The server is the stored setting, read once at the start. (AppConfig, which would add
        // its own hosts, can't be built while its values stay hidden: see README.) The base URLs
        // are set before the modules' eager singles are created, as those build their APIs.
        // With none stored, it is this machine.
        val server = ServerSettings(this).getRawString("setting_server_url").ifBlank { "http://localhost/" }
        // The help centre's server, when the help-centre setting names one
        FAQApiProvider.serverUrl = ServerSettings(this).getRawString("setting_help_centre_url")
        val koin = startKoin {
            androidContext(this@AmApplication)
            properties(baseUrlProperties.associateWith { server })
            modules(appModules + cycleModules)
        }.koin
        // What the app logs also goes to the rolling log files, which a push can ask to be shipped
        // (a start replaces the tree that an earlier one planted, as it replaces Koin).
        Timber.uprootAll()
        Timber.plant(koin.get<AppLogger.Tree>())
        startBackground(koin)
        // The advertising ID goes to the server, once for each new ID (a failed send on the next start)
        JobIntentService.enqueueWork(this, AdvertisingJobService::class.java, AdvertisingJobService.ZERO_VALUE, Intent())
        initBranch()
        // The help desk's live chat, which the help screens open
        ZendeskConfig.zendeskChat = Chat.INSTANCE
        // Remote config (defaults in force, a fetch started) for the typed interfaces, which read
        // it for the user of the stored session.
        koin.getOrNull<UserSession>()?.let { FirebaseHelper.init(koin.get<ExperimentConfig>().getRemoteConfig(), it) }
    }

    override fun onRemoteConfigReady() {
        AppLogger.tag("RemoteConfig").info("remote config activated")
    }

    override fun onRemoteConfigFailure(exception: Exception?) {
        AppLogger.tag("RemoteConfig").warn(exception)
    }

    /**
     * The server no longer accepts the user's session (a 403, a failed token refresh, a token
     * whose user can't be read): the stored session is cleared and the app starts again at its
     * launcher.
     */
    override fun logout() {
        CredentialsPreferences(this).clearAll()
        restart()
    }

    /** The server refused a guest's session: it is dropped, and the launcher signs in again. */
    override fun relogin() {
        CredentialsPreferences(this).clearSession()
        restart()
    }

    private fun restart() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /** The deep-link SDK, whose instance LaunchActivity takes for its session. */
    fun initBranch() {
        Branch.getAutoInstance(this)
    }

    /** The dialogs' shared notification state. */
    @get:JvmName("k6ServiceValue")
    val k6Service = K6Service()

    fun getK6Service(): K6Service = k6Service

    /** The session's settings client: initialized once the user's settings were fetched. */
    fun getSessionManager(): K6Service.Client = k6Service.getClient()

    /** The app's services (the companion's [AppComponent]), reached from the instance. */
    @get:JvmName("appComponentValue")
    val appComponent: AppComponent
        get() = Companion.appComponent

    fun appComponent(): AppComponent = Companion.appComponent

    fun component(): AppComponent = Companion.appComponent

    /** The component graph that the screens hold (app.handler.AppComponents). */
    fun dependencies(): ComponentGraph = KoinJavaComponent.get(ComponentGraph::class.java)

    /** The accessors below, reached from the instance. */
    val appAccessor: AppAccessor
        get() = AppAccessor

    /**
     * The same accessors as the companion, under the name some callers use.
     */
    object AppAccessor {
        /** The line's settings at the server. */
        val settingsService: AppComponent.Settings
            get() = AppComponent.Settings

        val context: Context
            @JvmName("contextValue") get() = app

        fun getContext(): Context = app

        fun appContext(): Context = app

        fun instance(): AmApplication = app

        fun getInstance2(): AmApplication = app

        fun getAppComponent(): AppComponent = Companion.appComponent

        /** The dialogs' shared notification state. */
        val k6Service: K6Service
            get() = app.k6Service
    }

    companion object {
        private lateinit var app: AmApplication

        /** The app's services, for code that has no injection: see [AppComponent]. */
        @get:JvmName("appComponentValue")
        val appComponent = AppComponent()

        fun appComponent(): AppComponent = appComponent

        fun component(): AppComponent = appComponent

        val instance: AmApplication
            @JvmName("instanceValue") get() = app

        val application: AmApplication
            @JvmName("applicationValue") get() = app

        val context: Context
            @JvmName("contextValue") get() = app

        fun getInstance(): AmApplication = app

        fun getInstance2(): AmApplication = app

        fun instance(): AmApplication = app

        fun get(): AmApplication = app

        fun getApplication(): AmApplication = app

        fun getContext(): Context = app

        fun getAppContext(): Context = app
    }
}
