/*
 * An RxJava Action that hides the bills loader and reports how long has passed since a shared
 * start time.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Action

class ResponseTimerTask(
    private val viewModel: BillsViewModel,
    private val startTime: Ref.ObjectRef<Instant?>
) : Action {
    override fun run() {
        viewModel.loaderVisibility.value = View.GONE
        // The Ref holder is read at run time, so a start set after construction still counts. A
        // null start skips the report. A start 1.5 seconds earlier posts 1500.
        startTime.element?.let {
            viewModel.billDateMillis.postValue(Duration.between(it, Instant.now()).toMillis())
        }
    }
}
