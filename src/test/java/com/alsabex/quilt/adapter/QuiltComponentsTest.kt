/*
 * Renders quilt components through real adapter delegates that share one QuiltDelegateImpl, built
 * with a Retrofit source at localhost, an empty preference store and Glide. Items are parsed from
 * JSON with Gson, then passed to holders(), which creates and binds a view holder per position;
 * the tests then inspect or click the views. Taps are collected from the delegate's observeActions
 * stream. The tests cover text binding, status colours, progress clamping, a reward badge
 * animation, widget titles, and the expandable grid's folding and reuse.
 */
package com.alsabex.quilt.adapter

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceDataStore
import api.model.home.HyperlinkCard
import api.model.home.ImageIdCard
import api.model.home.ProgressCard
import app.quilt.widget.Section2
import app.util.AppUtils
import com.alsabex.api.adapter.WidgetComponentAdapter
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.adapter.cadapters.BannerDelegate
import com.alsabex.quilt.adapter.cadapters.TextCenterAdapterDelegate
import com.alsabex.quilt.adapter.cadapters.TileRewardTrackerAdapter
import com.alsabex.quilt.adapter.cadapters.TileStatusCardDelegate
import com.alsabex.quilt.adapter.cadapters.UserGridDelegate
import com.alsabex.quilt.recyclerview.ProgressAdapter
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.quilt.repo.model.components.TileRewardTracker
import com.alsabex.quilt.repo.model.components.TileStatusCard
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kddi.kdla.jp.R
import delegates.ComponentHolder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import testsupport.allViews

/** The quilt widget engine: a page's components drawn by their delegates, their taps handed to the page's repository. */
@RunWith(RobolectricTestRunner::class)
class QuiltComponentsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every delegate receives this one QuiltDelegateImpl, so a tap in any component reaches the
     * same observeActions stream.
     */
    private val quilt = QuiltDelegateImpl(
        QuiltV2Repo(NetworkQuiltRepo(Retrofit.Builder().baseUrl("http://localhost/").build()
            .create(QuiltNetworkSource::class.java)), CacheQuiltRepo(Gson())),
        object : PreferenceDataStore() {}, Glide.with(context), Gson())
    /**
     * The default adapter has only these four delegates; tests that need others build their own
     * QuiltAdapter.
     */
    private val adapter = QuiltAdapter(BannerDelegate(quilt), TextCenterAdapterDelegate(quilt), TileStatusCardDelegate(quilt), UserGridDelegate(quilt))

    /**
     * Gson builds the item model from a JSON literal; the reified T supplies the target class.
     */
    private inline fun <reified T> item(json: String): T = Gson().fromJson(json, T::class.java)

    /**
     * Replaces the adapter's items, then creates and binds one holder per position in a themed
     * parent without a RecyclerView, returning the holders in item order.
     */
    private fun holders(vararg items: Any, adapter: QuiltAdapter = this.adapter): List<ComponentHolder> {
        adapter.setItems(items.toList())
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.AppTheme))
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }
    }

    @Test
    fun componentsShowTheirTextsAndHandTheirActionsToThePage() {
        // Subscribed before the clicks, so the test observer records the actions they emit.
        val taken = quilt.observeActions().test()
        // The holders destructure in item order: the hyperlink card first, then the image banner.
        val (text, banner) = holders(
            item<HyperlinkCard>("""{"data":{"title":"Roaming","subtitle":"Tap here now","hyperlink":"here"},"action":{"type":"deeplink","data":{"deeplink":{"link":"roaming"}}}}"""),
            item<ImageIdCard>("""{"data":{"image":"http://localhost/b.png","id":"b1"},"action":{"type":"deeplink","data":{"deeplink":{"link":"shop"}}}}"""))

        assertEquals("Roaming", text.itemView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Tap here now", text.itemView.findViewById<TextView>(R.id.subtitle).text.toString())
        text.itemView.performClick()
        banner.itemView.performClick()
        // The actions arrive in click order, each carrying its own deep link.
        assertEquals(listOf("roaming", "shop"), taken.values().map { it.data?.deepLink?.link })
    }

    @Test
    fun anOrderStatusIsColouredByItsStateAndListsItsProducts() {
        // Each order_status gets a fresh card and is paired with its expected colour resource:
        // failed to uiErr, pending to uiWarn, success to uiSuccess.
        val colours = listOf("failed" to R.color.uiErr, "pending" to R.color.uiWarn, "success" to R.color.uiSuccess).map { (state, colour) ->
            val card = holders(item<TileStatusCard>("""{"data":{"order_status":"$state","status":"S","order_id":"7",
                "products":[{"product_name":"SIM","price":"10"},{"product_name":"Case","price":"5"}]}}""")).single()
            val status = card.itemView.findViewById<TextView>(R.id.tvOrderStatus)
            // The two products in the JSON become two rows in the nested list.
            assertEquals(2, card.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvProducts).adapter!!.itemCount)
            status.currentTextColor to ContextCompat.getColor(context, colour)
        }
        colours.forEach { (shown, expected) -> assertEquals(expected, shown) }
    }

    @Test
    fun aUserGridCardClampsItsProgressRowsAndHandsItsActionToThePage() {
        val taken = quilt.observeActions().test()
        // Percentages of 130, 40 and -5 test both clamp bounds and the in-range case.
        val card = holders(item<ProgressCard>("""{"data":{"title":"Aiko","phone_number":"090","progress_bar":[
            {"progress_bar_percentage":130,"description_text":"Data"},{"progress_bar_percentage":40},{"progress_bar_percentage":-5}]},
            "action":{"type":"deeplink","data":{"deeplink":{"link":"usage"}}}}""")).single()

        val rows = card.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).adapter as ProgressAdapter
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.AppTheme))
        // Drives the nested ProgressAdapter by hand: view type 0 for every row, bound at each
        // position.
        val bars = (0 until rows.itemCount).map { position ->
            rows.createViewHolder(parent, 0).also { rows.bindViewHolder(it, position) }.binding
        }
        // 130 clamps to 100, 40 stays, and -5 clamps to 0.
        assertEquals(listOf(100, 40, 0), bars.map { it.progressBar.progress })
        assertEquals("Data", bars[0].subTitle.text.toString())
        // The click target is the view with id root, not the holder's itemView.
        card.itemView.findViewById<android.view.View>(R.id.root).performClick()
        assertEquals(listOf("usage"), taken.values().map { it.data?.deepLink?.link })
    }

    @Test
    fun aRewardBadgeStopsBeatingOnceItsViewShowsAClaimedReward() {
        // A separate adapter that holds only the reward delegate.
        val rewards = QuiltAdapter(TileRewardTrackerAdapter(quilt))
        fun reward(status: String) = item<TileRewardTracker>("""{"data":{"title":"Gift","status":"$status","progressionValue":50}}""")
        val holder = holders(reward("CLAIMABLE"), adapter = rewards).single()
        // Rebinds the same holder to a CLAIMED reward, as a recycled view would be.
        rewards.setItems(listOf(reward("CLAIMED")))
        rewards.bindViewHolder(holder, 0)
        // Advances the main looper 50 ms so posted animation work runs before the scale is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A scaleX back at 1 means the badge is not mid-beat after the claimed rebind.
        assertEquals(1f, holder.itemView.findViewById<android.view.View>(R.id.ivBadge).scaleX)
    }

    @Test
    fun aGridWithNoComponentsAndAnAddonWidgetWithOnlyABannerShowTheirTitles() {
        // WidgetComponentAdapter lets Gson turn each section's components into typed models. The
        // grid has no components, and the add-on has one tile-notification.
        val sections = GsonBuilder().registerTypeAdapterFactory(WidgetComponentAdapter()).create().fromJson("""[
            {"type":"grid-max-four","header":{"title":"Perks"},"components":[]},
            {"type":"addon-expandable","header":{"title":"Add-ons"},"components":[{"type":"tile-notification","data":{}}]}]""", Array<Section2>::class.java)
        // createWadapterSet supplies the widget-level adapter these sections are bound with.
        val shown = holders(*sections, adapter = AppUtils.createWadapterSet(quilt))
        // Each widget must show exactly one TextView, its header title; single() fails if a
        // component adds more text.
        assertEquals(listOf("Perks", "Add-ons"), shown.map { it.itemView.allViews().filterIsInstance<TextView>().single().text.toString() })
    }

    @Test
    fun anExpandableGridsExpanderFoldsItsOwnGridAndARecycledViewShowsNoneOfTheLastGrid() {
        val gson = GsonBuilder().registerTypeAdapterFactory(WidgetComponentAdapter()).create()
        // Builds one grid-max-two-expandable section per count, each with a section-expander in
        // its header and n tile-notification components; grids(3, 3) gives two sections of three
        // tiles.
        fun grids(vararg tiles: Int) = gson.fromJson(tiles.joinToString(",", "[", "]") { n ->
            """{"type":"grid-max-two-expandable","header":{"title":"Perks","components":[{"type":"section-expander","data":{"collapsedTitle":"More"}}]},
            "components":[${List(n) { """{"type":"tile-notification","data":{}}""" }.joinToString(",")}]}""" }, Array<Section2>::class.java)
        val widgets = AppUtils.createWadapterSet(quilt)
        // Two widgets of three tiles each; the first one's holder is reused later for another
        // widget.
        val (first, second) = holders(*grids(3, 3), adapter = widgets)
        fun full(holder: ComponentHolder) = holder.itemView.findViewById<android.view.View>(R.id.fullRecycler)

        // The first widget's expander is drawn collapsed: its own full grid folds away, not the second's.
        val expander = first.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.sectionExpander).adapter as QuiltAdapter
        // Binds the expander's own items in its own adapter to get the caret holder; the first
        // widget's full grid folds once this caret is drawn.
        val caret = holders(*expander.delegatesManager.items.toTypedArray(), adapter = expander).single()
        // 500 ms of main-looper time lets the collapse run before visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The first widget's full grid is GONE while the second's stays VISIBLE, so the expander
        // acts only on its own widget.
        assertEquals(listOf(android.view.View.GONE, android.view.View.VISIBLE), listOf(first, second).map { full(it).visibility })

        // Expanded, then its view recycled for a widget of two tiles: no full grid shows.
        caret.itemView.performClick()
        assertEquals(android.view.View.VISIBLE, full(first).visibility)
        // Rebinds the first holder to a two-tile widget, as recycling would. The full grid must
        // then hide, whatever expanded state the view had before.
        widgets.setItems(grids(2).toList())
        widgets.bindViewHolder(first, 0)
        assertEquals(android.view.View.GONE, full(first).visibility)
    }
}
