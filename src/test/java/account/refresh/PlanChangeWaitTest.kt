package account.refresh

import app.handler.DeadZone
import app.handler.PlanAccount
import app.handler.PlanCountdown
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.waitFor

/**
 * B07: the wait that the server sets on the plan reaches the app's background account view, which
 * holds plan changes back until it has run out. It runs from the plan screen's request, as the
 * customize screen starts it, and reads the dead-zone check that the screen's sliders ask: with the
 * wait set, the customize screen kept Robolectric's main looper busy without end (cause not found).
 */
@RunWith(RobolectricTestRunner::class)
class PlanChangeWaitTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theServersWaitHoldsPlanChangesBackUntilItRunsOut() {
        backend.reply("/user/plan/details/get", """{"monkey": 120, "basic_plan": {"data": {"value": 20, "unit": "GB"}}, "addons_subscribed": {}}""")
        backend.reply("/general/addon/get", "[]")
        backend.reply("/extra/data/addons/get", """{"data": []}""")
        backend.signIn(backend.startApp())
        assertFalse(DeadZone.isDeadZone())

        PlanAccount.I()
        waitFor { DeadZone.isDeadZone() }
        assertTrue(PlanCountdown.remainingMillis() in 100_000..120_000)
    }
}
