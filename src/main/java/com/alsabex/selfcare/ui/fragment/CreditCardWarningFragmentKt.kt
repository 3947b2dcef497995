/*
 * Abstract base fragment that gives subclasses an injected CreditCardTracker as warningService.
 */
package com.alsabex.selfcare.ui.fragment

import app.tracking2.CreditCardTracker
import org.koin.android.ext.android.inject

abstract class CreditCardWarningFragmentKt : BaseFragment() {

    val warningService: CreditCardTracker by inject()
}
