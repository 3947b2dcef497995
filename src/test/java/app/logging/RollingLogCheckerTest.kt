/*
 * Checks RollingLogChecker.shouldRollLogs against a fake RollingLogsRC whose flag and minimum
 * version code are set per case. Each case is compared with the app's own version code from
 * CredentialsPreferences.
 */
package app.logging

import org.robolectric.RuntimeEnvironment
import app.user.CredentialsPreferences
import com.alsabex.fbrc.RollingLogsRC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RollingLogCheckerTest {

    @After
    fun stop() {
        stopKoin()
    }

    private fun rc(enabled: Boolean, min: Int?) = object : RollingLogsRC {
        override fun isRollingLogsEnabled() = enabled
        override fun getMinVerCodeAllowed() = RollingLogsRC.MinVerCodeAllowed().also {
            // minSupportedVersion is set by reflection, which also lets the test set it to null.
            RollingLogsRC.MinVerCodeAllowed::class.java.getDeclaredField("minSupportedVersion").apply { isAccessible = true }.set(it, min)
        }
    }

    @Test
    fun rollsLogsOnlyWhenEnabledAndTheAppIsAtOrAboveTheMinimum() {
        val prefs = CredentialsPreferences(RuntimeEnvironment.getApplication())
        val current = prefs.appVersionCode
        // Of these cases, only an enabled flag with a minimum at or below the current code rolls
        // logs. A minimum one above, -1 or null each refuses.
        assertEquals(true, RollingLogChecker(prefs, rc(true, current)).shouldRollLogs())
        assertEquals(false, RollingLogChecker(prefs, rc(false, current)).shouldRollLogs())
        assertEquals(false, RollingLogChecker(prefs, rc(true, current + 1)).shouldRollLogs())
        assertEquals(false, RollingLogChecker(prefs, rc(true, -1)).shouldRollLogs())
        assertEquals(false, RollingLogChecker(prefs, rc(true, null)).shouldRollLogs())
    }
}
