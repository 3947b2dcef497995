/*
 * Shows a widget model as a horizontal carousel of movie and event tiles. inflateView must run
 * first, because it creates the layout and sets carouselRV, which bind then fills. bind shows the
 * header, keeps only tiles whose data type is event or movie, and hands them to a new
 * CarouselAdapter with this widget as the click callback. Tile taps become OPEN_SCREEN actions
 * sent to widgetHost, each with a screen id and a Bundle of arguments.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.BaseWidget
import com.alsabex.selfcare.util.ZoomLayoutManager
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import explore.HeaderWidgetData
import explore.Tile1CarouselComponentData
import explore.Tile2CarouselComponentData
import explore.TileHorizontalComponentData
import explore.WidgetModel

class CarouselWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation), CarouselAdapter.ItemClickCallback {

    /**
     * Set in inflateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var carouselRV: RecyclerView

    override fun inflateView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.carousel_widget_layout, parent, false)
        carouselRV = inflate.findViewById(R.id.carousel_reycler_view)
        carouselRV.setNestedScrollingEnabled(false)
        carouselRV.layoutManager =
            ZoomLayoutManager(ZoomLayoutManager.ZoomGravity.START)
        return inflate
    }

    override fun bind(model: WidgetModel<*>?) {
        // A null model, or one with no components, leaves the previous header and adapter
        // untouched.
        if (model != null && model.components.isNotEmpty()) {
            bindHeader(model.header as? explore.HeaderWidgetData)
            // A tile is kept only if its data casts to the class for its type and that data's
            // getType() is "event" or "movie". For example, a tile-type1 with type "movie" passes,
            // while a failed cast yields null and the tile is dropped.
            val filteredComponents = model.components.filter {
                when (it.type) {
                    "tile-horizontal" -> isEventOrMovie((it.data as? TileHorizontalComponentData)?.getType())
                    "tile-type1" -> isEventOrMovie((it.data as? Tile1CarouselComponentData)?.getType())
                    "tile-type2" -> isEventOrMovie((it.data as? Tile2CarouselComponentData)?.getType())
                    else -> false
                }
            }

            carouselRV.adapter = CarouselAdapter(itemClickCallback = this, filteredComponents)
            // Posted, so the one-pixel scroll runs on a later main-thread pass after this bind
            // call returns.
            carouselRV.post { carouselRV.scrollBy(1, 0) }
        }
    }

    private fun isEventOrMovie(type: String?) = type == "event" || type == "movie"

    override fun openFeedArticle(id: String) {
        val args = Bundle()
        args.putString("feed_article_id", id)
        val data = mapOf(
            "screen_id" to 10009,
            "arguments" to args
        )
        val action = Action(ActionType.OPEN_SCREEN, data)
        widgetHost.dispatchAction(action)
    }

    /**
     * The movie screen gets the id, name and poster URL; the name and poster may be stored as null
     * in the Bundle.
     */
    override fun openMovie(id: String, name: String?, posterUrl: String?) {
        val args = Bundle()
        args.putString("movie_id", id)
        args.putString("movie_name", name)
        args.putString("movie_poster_url", posterUrl)
        val data = mapOf(
            "screen_id" to 10037,
            "arguments" to args
        )
        val action = Action(ActionType.OPEN_SCREEN, data)
        widgetHost.dispatchAction(action)
    }
}
