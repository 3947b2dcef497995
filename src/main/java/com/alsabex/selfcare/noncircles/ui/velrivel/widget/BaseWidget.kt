/*
 * Shared base for the screen's widgets: it holds the inflated root view, the host and a set of
 * disposables, and renders the optional section header. createView is the entry point. It records
 * the context and host, asks the subclass to inflate, then registers the widget as an observer of
 * the host's lifecycle so that ON_DESTROY disposes the disposables. Subclasses implement
 * inflateView and bind, and may override recycle.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alsabex.quilt.adapter.cadapters.WidgetClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import explore.HeaderWidgetData
import io.reactivex.disposables.CompositeDisposable

abstract class BaseWidget constructor(
    val discoverInstrumentation: DiscoverInstrumentation
) : WidgetView, LifecycleObserver {

    lateinit var context: Context
    lateinit var rootView: View
    lateinit var widgetHost: VelriVelHost
    /**
     * Disposed in onDestroy; a disposed CompositeDisposable disposes anything added to it
     * afterwards straight away.
     */
    val disposables = CompositeDisposable()

    abstract fun inflateView(parent: ViewGroup): View

    override fun createView(parent: ViewGroup, widgetHost: VelriVelHost): View {
        // context and widgetHost must be set before inflateView runs, because subclasses read them
        // while inflating.
        context = parent.context
        this.widgetHost = widgetHost
        rootView = inflateView(parent)
        widgetHost.lifecycleOwner.lifecycle.addObserver(this)
        return rootView
    }

    override fun recycle() {
        // for subclasses
    }

    /**
     * Hides the whole header when there is no data. Otherwise the title shows only when it is
     * non-empty, and the action text shows only when components exist; that text is the first
     * component's title.
     */
    fun bindHeader(headerWidgetData: HeaderWidgetData?) {
        val headerView = rootView.findViewById<View?>(R.id.header_view)
        if (headerWidgetData == null) {
            headerView?.visibility = View.GONE
            return
        } else {
            headerView?.visibility = View.VISIBLE
        }

        val titleTv = headerView?.findViewById<TextView>(R.id.tv_header_title)
        val actionTv = headerView?.findViewById<TextView>(R.id.tv_header_action)

        val title = headerWidgetData.getTitle()
        if (title.isNullOrEmpty()) {
            titleTv?.visibility = View.GONE
        } else {
            titleTv?.visibility = View.VISIBLE
            titleTv?.text = title
        }

        val components = headerWidgetData.getComponents()
        if (components.isNullOrEmpty()) {
            actionTv?.visibility = View.GONE
            actionTv?.setOnClickListener(null)
        } else {
            actionTv?.visibility = View.VISIBLE
            val seeAllTitle = components.getOrNull(0)?.getData()?.getTitle()
            actionTv?.text = seeAllTitle
            actionTv?.setOnClickListener(WidgetClickListener(headerWidgetData, 2, this))
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
