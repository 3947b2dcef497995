package com.alsabex.selfcare.v2.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor
import testsupport.shown
import android.content.Intent
import config.ApiConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.reactivex.plugins.RxJavaPlugins

/** The main screen's tabs open their screens under their titles; an action the server answers with is run by the shell (its popup shows); the router's dialog links; a guest's log-in; the toolbar's help. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aTabOpensItsScreenUnderItsTitleAndTheServersPopupActionShows() {
        // The switch starts off with user interaction enabled, so a click reaches its action.
        backend.reply("/layout/bills/info", """{"au_services_status": {"header": "au services", "title": "Bill with au",
            "is_on": false, "is_user_interaction_enabled": true, "action": {"type": "au_toggle"}}}""")
        // The server answers the toggle with a popup action, which the shell then shows.
        backend.reply("/au_service/toggle", """{"type": "popup", "data": {"popup": {"title": "Billing with au is on",
            "description": "Your bills go to au", "button": {"title": "Got it"}}}}""")
        val main = backend.startMain()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val title = main.findViewById<TextView>(R.id.toolbar_header_text)
        // The four tabs appear in this order, and the app opens on Home.
        assertEquals(listOf("Home", "Subscriptions", "Explore", "Shop"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        assertEquals("Home", title.text.toString())

        // Clicking the view that has the item's id acts like a user tap on Subscriptions.
        tabs.findViewById<View>(tabs.menu.getItem(1).itemId).performClick()
        assertEquals("Subscriptions", title.text.toString())
        // Confirms the subscriptions screen fetched its page.
        backend.request("/quilt/page/my-subscriptions")
        assertTrue(main.supportFragmentManager.findFragmentByTag("ManageSubscriptionsFrag")!!.isVisible)

        // The bills screen hands the server's answer to the au switch to the shell, which runs it.
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "au services" in screen.texts() }
        // single() fails unless the bills screen has exactly one switch.
        screen.allViews().filterIsInstance<SwitchCompat>().single().performClick()
        // The lambda looks the fragment up again on each call, because the dialog appears only
        // after the toggle reply.
        val popup = { main.supportFragmentManager.findFragmentByTag("DashboardDialogFragment") as DialogFragment? }
        waitFor { popup()?.dialog != null }
        // The popup's texts come in order: title, description, then button.
        assertEquals(listOf("Billing with au is on", "Your bills go to au", "Got it"), popup()!!.dialog!!.window!!.decorView.texts())
    }

    @Test
    fun theRoutersDialogLinksShowTheServersBannerAndSendTheOptIn() {
        backend.reply("/raas/components/banner/addon-purchase-referral", """{"title": "Invite a friend", "sub_title": "Both get 5GB", "skip_text": "Later"}""")
        val main = backend.startMain()
        // The opt-in prompt's texts, as the remote config's backend gives them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(main, R.xml.remote_config_defaults) + ("opt_in_dialog" to
            """{"title":"Unlimited data","subtitle":"Free until <date>","triggered_day":1,"opt_in_button":"Opt in","opt_out_button":"No thanks","promo_id":"promo-7",
            "popup":{"title":"Sure?","message":"Unlimited data starts today","button":{"cancel":"Cancel","confirm":"Yes"}}}"""))

        // promotion-banner: the server's banner over the screen.
        main.open("selfcare://promotion-banner")
        val banner = { main.supportFragmentManager.findFragmentByTag("PromotionalBannerDialogFrag") as DialogFragment? }
        // Waits until the banner's dialog has drawn the server's title.
        waitFor { banner()?.dialog?.window?.decorView?.texts()?.contains("Invite a friend") == true }
        assertTrue(banner()!!.dialog!!.window!!.decorView.texts().containsAll(listOf("Invite a friend", "Both get 5GB", "Later")))

        // onboarding-opt-in: the prompt, its confirmation, and the opt-in sent with the promotion.
        main.open("selfcare://onboarding-opt-in")
        // Found right after open with no waiting, so the opt-in dialog is added synchronously.
        val optIn = main.supportFragmentManager.findFragmentByTag("OptInDialog") as DialogFragment
        assertEquals("Unlimited data", optIn.requireView().findViewById<TextView>(R.id.txtUnlimitedDataTitle).text.toString())
        // Confirming opens the confirmation dialog, built from the config's popup texts.
        optIn.requireView().findViewById<View>(R.id.btnUnlimitedDataConfirm).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")?.view != null }
        main.supportFragmentManager.findFragmentByTag("SphereDialogFragment")!!.requireView().findViewById<View>(R.id.action_positive).performClick()
        // The opt-in is form-encoded and carries the config's promo_id as the translation value.
        assertEquals("translation=promo-7", backend.request("/shop/treasure/optin/set").body.readUtf8())
    }

    @Test
    fun aBannerThatFailsToLoadRaisesNoUnhandledError() {
        // The banner endpoint fails with a 500.
        backend.reply("/raas/components/banner/addon-purchase-referral", "{}", 500)
        val main = backend.startMain()
        val errors = ArrayList<Throwable>()
        // Collects any error that reaches RxJava's global handler, where errors with no subscriber
        // handling end up.
        RxJavaPlugins.setErrorHandler { errors += it }
        main.open("selfcare://promotion-banner")
        backend.request("/raas/components/banner/addon-purchase-referral")
        waitFor { errors.isNotEmpty() }
        // Reset before asserting, so the handler does not leak into later tests.
        RxJavaPlugins.reset()
        // The list must be empty: the failed banner load has to be handled by the screen, not
        // passed to the global handler.
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun aGuestsToolbarLogInOpensTheLoginScreen() {
        // A guest's session, as the login's skip leaves it; the toolbar offers the log-in.
        val app = backend.startApp()
        // signIn returns the session, which is marked as a guest here.
        backend.signIn(app).setUserType("Guest")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        main.findViewById<View>(R.id.login_button).performClick()
        val login = shadowOf(app).nextStartedActivity
        assertEquals("com.alsabex.selfcare.RegistrationScreen", login.component?.className)
        // The login screen is opened with login_from_guest set to true.
        assertTrue(login.getBooleanExtra("login_from_guest", false))
    }

    @Test
    fun anotherNetworksUsersToolbarHelpOpensItsHelpAndItsSearch() {
        // The help list reply, whose header title the help screen must show.
        backend.reply("/layout/help/list", """{"faq_items": {"header_title": "Popular questions", "featured": []}, "other_items": []}""")
        // A user of another network, as the login stores the type; the toolbar's help (15002).
        val app = backend.startApp()
        // The user type stored for this test.
        backend.signIn(app).setUserType("NonCircles")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().apply { ApiConfig.prepareIntent(app, this, false) }).shown()
        main.findViewById<View>(R.id.toolbar_help_item).performClick()
        // Reads the help fragment's view on each call, because the fragment is added only after
        // the click.
        val help = { main.supportFragmentManager.findFragmentByTag("IntlHelpFragment")?.view }
        waitFor { help()?.texts()?.contains("Popular questions") == true }
        assertTrue(help()!!.texts().contains("Popular questions"))
        // Its search row opens the help search (2053).
        help()!!.findViewById<View>(R.id.search_container).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SupportSearchFragment")?.view != null }
        // Tapping the search row adds the support search fragment.
        assertTrue(main.supportFragmentManager.findFragmentByTag("SupportSearchFragment")!!.isAdded)
    }
}
