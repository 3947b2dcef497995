/*
 * Runnable that chooses its call by kind: 0 passes argument to a Callback2 target, 1 opens a
 * PromoCodeFragment's user guide dialog, and any other value passes a Status to the Consumer held
 * as a map entry's key.
 */
package app.handler

import app.referral.PromoCodeModel
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import io.Consumer
import com.google.android.gms.common.api.Status

class PostedTask(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as HandlerRegistry.Callback2).accept(argument as Any)
            1 -> (target as PromoCodeFragment).launchUserGuideDialog(argument as PromoCodeModel)
            else -> ((target as Map.Entry<*, *>).key as Consumer<Status>).accept(argument as Status)
        }
    }
}
