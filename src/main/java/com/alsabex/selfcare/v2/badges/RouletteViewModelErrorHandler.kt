/*
 * Forwards each error it receives to the given viewmodel's errorLiveData with postValue.
 */
package com.alsabex.selfcare.v2.badges

class RouletteViewModelErrorHandler(private val model: RouletteViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.errorLiveData.postValue(error)
    }
}
