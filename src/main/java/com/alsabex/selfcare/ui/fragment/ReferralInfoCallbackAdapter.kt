/*
 * Adapts a Java Consumer to the Kotlin function type that subscribe takes, and forwards each
 * payload to the callback unchanged.
 */
package com.alsabex.selfcare.ui.fragment

import java.util.function.Consumer

internal class ReferralInfoCallbackAdapter(
    private val callback: Consumer<BonusFragmentKt.NewReferralPayload?>
) : (BonusFragmentKt.NewReferralPayload) -> Unit {
    override operator fun invoke(data: BonusFragmentKt.NewReferralPayload) =
        callback.accept(data)
}
