/*
 * Fallback widget for model types that have no dedicated widget; it inflates a single text view.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import explore.WidgetModel

class UnhandledWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation) {

    lateinit var textView: TextView

    override fun inflateView(parent: ViewGroup): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_widget_unhandled, parent, false)
        textView = rootView.findViewById(R.id.tv_widget_type)
        return rootView
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        textView.visibility = View.GONE
        // The text is the unhandled-widget string followed by the model's type, or "null" when the
        // model is null, while the view itself stays hidden.
        textView.text = context.getString(R.string.unhandled_widget_text) + widgetModel?.type
    }
}
