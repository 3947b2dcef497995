/*
 * Forwards every failure it is invoked with to the view model's error output.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

internal class SphereEkycErrorCallback(private val viewModel: SphereEkycViewModel) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        viewModel.postError(throwable)
    }
}
