package com.alsabex.selfcare.v2.sphere.view.pin

/** The PIN entry view models' base, as the view models and fragments name it. */
typealias PinViewModel<T> = SpherePinBaseViewModel<T>
