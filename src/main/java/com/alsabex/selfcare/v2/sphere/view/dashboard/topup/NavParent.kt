package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

/** The top-up host as its child screens see it: the card being topped up and its tracker. */
typealias NavParent = TopupCardProvider
