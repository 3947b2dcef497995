/*
 * Hosts a polling game view inside the widget list. inflateView builds a PGView from the host,
 * which must also be a ComponentCallbacks or the cast throws, and inflates that view's layout.
 * bind ignores the model and asks the view's PGViewModel to fetch polls.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.content.ComponentCallbacks
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import explore.WidgetModel

class PollingGameWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation) {

    lateinit var pgView: PGView

    /**
     * Read again on each access and cast from the view's current value.
     */
    private val viewModel: PGViewModel
        get() = pgView.viewModel.value as PGViewModel

    override fun inflateView(parent: ViewGroup): View {
        val callbacks = widgetHost as ComponentCallbacks
        pgView = PGView(parent.context, callbacks, widgetHost)
        val rootView = LayoutInflater.from(parent.context).inflate(pgView.layoutResId, parent, false)
        pgView.findAndInitViews(rootView)
        return rootView
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        viewModel.getPolls()
    }
}
