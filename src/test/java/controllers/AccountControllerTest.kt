package controllers

import android.os.Handler
import android.os.Looper
import app.callback.AccountCallbacks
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
        controller.unregister(gone)

        val applied = PromoCodeModel(true, "Applied", "1 GB added")
        controller.onConfigLoaded(ErrorState(true, 0, null), applied)
        // A rejected code comes back without a model and must still reach the screen.
        controller.onConfigLoaded(ErrorState(false, 71, null), null)
        assertEquals(0, screen.results.size)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true to applied, false to null), screen.results)
        assertEquals(0, gone.results.size)
    }
}
