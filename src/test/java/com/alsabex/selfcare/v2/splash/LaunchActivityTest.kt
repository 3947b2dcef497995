package com.alsabex.selfcare.v2.splash

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun newUserSeesTheSplashThenTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AmApplication)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<FragmentActivity>, launcher).setup().get()

        val splash = activity.findViewById<LottieAnimationView>(R.id.imgLogo)
        assertTrue(splash.isAnimating)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(splash.isAnimating)

        val next = shadowOf(app).nextStartedActivity
        if (FeatureFlags.getInstance().shouldShowConsentScreen()) {
            assertTrue(activity.supportFragmentManager.findFragmentByTag("ConsentWebviewFrag") is ConsentWebviewFragment)
            assertNull(next)
        } else {
            assertEquals(SplashAnimationActivity::class.java.name, next.component?.className)
        }
    }
}
