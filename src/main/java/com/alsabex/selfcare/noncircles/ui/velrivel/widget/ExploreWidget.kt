/*
 * Renders a horizontal strip of explore tiles under an optional header. bind keeps only the
 * components of type "explore-tile" and hands them to an ExploreAdapter, with this widget as the
 * click listener. onItemClick turns a tapped tile's action into a DO_WIDGET_ACTION dispatched to
 * the host, then records the click with the host's span count and the tile's title.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import explore.ExploreComponentData
import explore.HeaderWidgetData
import explore.WidgetModel
import explore.widget.ExploreAdapter

class ExploreWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation),
    ExploreAdapter.ItemClickListener {

    lateinit var rvExploreWidget: RecyclerView

    override fun inflateView(parent: ViewGroup): View {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.explore_widget_layout, parent, false)
        rvExploreWidget = root.findViewById(R.id.rvExploreWidget)
        rvExploreWidget.isNestedScrollingEnabled = false
        return root
    }

    override fun onItemClick(component: WidgetModel.WidgetComponentModel<ExploreComponentData>) {
        val action = component?.action
        if (action != null) {
            // The action reaches the host under the key "widget_action"; tiles without an action
            // are only tracked.
            widgetHost.dispatchAction(Action(ActionType.DO_WIDGET_ACTION, mapOf(Pair("widget_action", action))))
        }

        component?.data?.run {
            discoverInstrumentation.trackExploreClick(widgetHost.getSpanCount(), getTitle())
        }
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        // A null model, or one with no components, leaves the view as it was last bound.
        if (widgetModel == null || widgetModel.components.isEmpty()) {
            return
        }

        val header = widgetModel.header as? HeaderWidgetData
        bindHeader(header)

        val components = widgetModel.components
        // A new layout manager and adapter are created on every bind.
        rvExploreWidget.layoutManager = LinearLayoutManager(rvExploreWidget.context, RecyclerView.HORIZONTAL, false)
        rvExploreWidget.adapter = components
                .filter { it.type == "explore-tile" }
                .let { ExploreAdapter(it as ArrayList<WidgetModel.WidgetComponentModel<ExploreComponentData>>, this) }
    }
}
