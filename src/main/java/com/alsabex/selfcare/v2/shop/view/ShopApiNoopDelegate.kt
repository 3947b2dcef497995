package com.alsabex.selfcare.v2.shop.view

import app.quilt.QuiltRepository

/**
 * Repository calls still go to the delegate, but execute ignores every action.
 */
class ShopApiNoopDelegate(private val delegate: QuiltRepository) : ShopApiDelegate(delegate) {

    sealed class ViewEvent

    sealed class LoadState {
        object Loading : LoadState()

    }

    override fun execute(action: Any?) {
        // No events are handled here.
    }

    override fun onCleared() {
        // The base clears the wrapped repository too.
        super.onCleared()
    }
}
