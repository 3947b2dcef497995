package com.alsabex.selfcare.v2.shop.view

import app.quilt.QuiltRepository
import app.viewmodel.BaseActionViewModel

/**
 * Repository calls still go to the delegate, but execute ignores every action.
 */
class ShopApiNoopDelegate(private val delegate: QuiltRepository) :
    QuiltRepository by delegate, BaseActionViewModel<Any?, Any?>() {

    sealed class ViewEvent

    sealed class LoadState {
        object Loading : LoadState()

    }

    override fun execute(action: Any?) {
        // No events are handled here.
    }

    override fun onCleared() {
        super<BaseActionViewModel>.onCleared()
        delegate.onCleared()
    }
}
