/*
 * Checks AccountController's two listener lists. Screens added with register receive promo config
 * results, and value callbacks added with addValueCallback receive the empty signal sent through
 * the settings listener. Each listener is given a main-looper handler, so nothing arrives until
 * the looper is idled. A listener removed before a result is sent receives none.
 */
package controllers

import android.os.Handler
import android.os.Looper
import app.account.AccountComponent
import app.callback.AccountCallbacks
import app.callback.ValueCallback2
import app.referral.PromoCodeModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import state.ErrorState

/** The data layer's account results reach the screens registered for them, on their handler, failures included. */
@RunWith(RobolectricTestRunner::class)
class AccountControllerTest {

    /**
     * Records each config result as its success flag paired with its model.
     */
    private class PromoScreen : AccountCallbacks.AccountCallbacksAdapter() {
        val results = mutableListOf<Pair<Boolean, PromoCodeModel?>>()
        override fun onConfigLoaded(result: ErrorState, promoCodeModel: PromoCodeModel?) {
            results.add(result.isSuccess to promoCodeModel)
        }
    }

    @Test
    fun promoResultsReachRegisteredScreensUntilTheyLeave() {
        val controller = AccountController()
        val screen = PromoScreen()
        val gone = PromoScreen()
        controller.register(screen, Handler(Looper.getMainLooper()))
        controller.register(gone, Handler(Looper.getMainLooper()))
        // Removed before any result is sent, so it must end up with none.
        controller.unregister(gone)

        val applied = PromoCodeModel(true, "Applied", "1 GB added")
        controller.onConfigLoaded(ErrorState(true, 0, null), applied)
        // A rejected code comes back without a model and must still reach the screen.
        controller.onConfigLoaded(ErrorState(false, 71, null), null)
        // Results are posted to the listeners' handlers, so none has arrived before the looper
        // runs.
        assertEquals(0, screen.results.size)
        ShadowLooper.idleMainLooper()

        // Both results arrive in the order sent, and the failure keeps its null model.
        assertEquals(listOf(true to applied, false to null), screen.results)
        assertEquals(0, gone.results.size)
    }

    private class SupportScreen : ValueCallback2.ValueCallbackAdapter() {
        var emptied = 0
        override fun onEmpty() {
            emptied++
        }
    }

    @Test
    fun deactivationReachesTheSettingsListenersUntilTheyLeave() {
        val controller = AccountController()
        val screen = SupportScreen()
        val gone = SupportScreen()
        controller.addValueCallback(screen, Handler(Looper.getMainLooper()))
        controller.addValueCallback(gone, Handler(Looper.getMainLooper()))
        controller.removeValueCallback(gone)

        // The settings coordinator tells the settings listeners after an account deactivation.
        AccountComponent.SettingsComponent.settingsListener.onEmpty()
        ShadowLooper.idleMainLooper()
        // Removing the screen after the first signal means the second one must not reach it, which
        // keeps its count at 1.
        controller.removeValueCallback(screen)
        AccountComponent.SettingsComponent.settingsListener.onEmpty()
        ShadowLooper.idleMainLooper()

        assertEquals(1, screen.emptied)
        assertEquals(0, gone.emptied)
    }
}
