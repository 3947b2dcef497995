/*
 * Back-press handler, enabled from construction, that forwards each back press to the supplied
 * lambda.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import androidx.activity.OnBackPressedCallback

class BackPressCallback(
    private val onBack: () -> Unit,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        onBack()
    }

}
