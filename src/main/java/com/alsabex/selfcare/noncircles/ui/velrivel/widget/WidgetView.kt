/*
 * Contract for a widget view: build its view inside a parent for a host, then bind a model that
 * may be null, and recycle it.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import explore.WidgetModel

interface WidgetView {
    fun createView(parent: ViewGroup, widgetHost: VelriVelHost): View
    fun bind(model: WidgetModel<*>?)

    fun recycle()
}
