/*
 * Runs when the article request is subscribed and shows the loading indicator. postValue lets it
 * run from any thread.
 */
package com.alsabex.selfcare.help

import android.view.View
import io.reactivex.disposables.Disposable

internal class ArticlesListSubscribeAction(
    private val model: ChatHelpViewModel
) : (Disposable) -> Unit {
    override fun invoke(subscription: Disposable) {
        this.model.loadingVisibility.postValue(View.VISIBLE)
    }
}
