package com.alsabex.selfcare.v2.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.consent.ConsentWebView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.shown
import testsupport.waitFor

/** The launcher's start plays the splash, asks for the terms and privacy consent, then the intro's log-in opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun aNewUserReadsTheTermsAfterTheSplashThenTheIntroOpensTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AmApplication)
        online(app)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<FragmentActivity>, launcher).shown()

        // The splash plays, then the consent screen shows the terms, then the privacy policy.
        waitFor { activity.supportFragmentManager.findFragmentByTag("ConsentWebviewFrag")?.view != null }
        val consent = activity.supportFragmentManager.findFragmentByTag("ConsentWebviewFrag")!!.requireView()
        val page = consent.findViewById<ConsentWebView>(R.id.wvContent)
        val next = consent.findViewById<Button>(R.id.continueButton)
        for (url in listOf(R.string.terms_and_condition_url, R.string.privacy_policy_url)) {
            assertEquals(app.getString(url), shadowOf(page).lastLoadedUrl)
            assertFalse(next.isEnabled)
            readToTheEnd(page)
            assertNull(shadowOf(app).nextStartedActivity)
            next.performClick()
        }

        // Agreed: the intro follows, and its log-in button opens the login screen.
        val intro = shadowOf(app).nextStartedActivity
        assertEquals(SplashAnimationActivity::class.java.name, intro.component?.className)
        val introScreen = Robolectric.buildActivity(SplashAnimationActivity::class.java, intro).shown()
        introScreen.findViewById<View>(R.id.bLogin).performClick()
        assertEquals("com.alsabex.selfcare.RegistrationScreen", shadowOf(app).nextStartedActivity.component?.className)
    }

    /** The device is online, as NetworkUtils asks (Robolectric's network lacks the capability). */
    private fun online(app: Context) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = NetworkCapabilities(manager.getNetworkCapabilities(manager.activeNetwork))
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The user scrolls the page past its end: the web view reports the overscroll at the bottom. */
    private fun readToTheEnd(page: ConsentWebView) {
        ConsentWebView::class.java.getDeclaredMethod("onOverScrolled", Int::class.java, Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(page, 0, 100, false, true)
    }
}
