/*
 * An RxJava Action that, when run, posts View.GONE to the given view model's progress visibility.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import io.reactivex.functions.Action

internal class PostBadgeCountRunnable(val viewModel: EntertainerViewModel) : Action {
    override fun run() {
        viewModel.progressVisibility.postValue(View.GONE)
    }
}
