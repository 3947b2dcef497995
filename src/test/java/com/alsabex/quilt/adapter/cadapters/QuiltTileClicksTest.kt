/*
 * Builds a QuiltAdapter from seven tile delegates that share one QuiltDelegateImpl, gives it one
 * component per tile type parsed from JSON, taps each bound tile, and checks that each tap emits
 * that tile's deeplink action on the delegate's action stream. Each component carries an action
 * whose link names its tile, so the order of the observed links shows which tile produced each
 * emission. The repo behind the delegate points at a localhost Retrofit base URL, and the delegate
 * gets an empty preference store, so only the click path is exercised.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.preference.PreferenceDataStore
import api.model.home.ActionCard
import api.model.home.IconCard
import api.model.home.TileIconCardComponent
import api.model.home.TileImageComponent2
import api.model.home.TitleActionPanel
import api.model.home.TitleIconCard
import api.model.home.ToggleHelpCard
import com.alsabex.quilt.adapter.QuiltAdapter
import com.alsabex.quilt.repo.CacheQuiltRepo
import com.alsabex.quilt.repo.NetworkQuiltRepo
import com.alsabex.quilt.repo.QuiltNetworkSource
import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import testsupport.allViews

/** The tiles whose taps go through the merged click listeners hand their actions to the page. */
@RunWith(RobolectricTestRunner::class)
class QuiltTileClicksTest {

    @Test
    fun eachTileHandsItsActionToThePage() {
        val context = RuntimeEnvironment.getApplication()
        // One delegate instance is handed to every tile delegate below, so every tap pushes to
        // this single object's action stream.
        val quilt = QuiltDelegateImpl(
            QuiltV2Repo(NetworkQuiltRepo(Retrofit.Builder().baseUrl("http://localhost/").build()
                .create(QuiltNetworkSource::class.java)), CacheQuiltRepo(Gson())),
            object : PreferenceDataStore() {}, Glide.with(context), Gson())
        // Seven delegates, matching the seven components set below.
        val adapter = QuiltAdapter(CreditCardTileDelegate(quilt), TileImageDelegate(quilt), SeeMoreButtonDelegate(quilt),
            ToggleRightHelpDelegate(quilt), ImageActionRightDelegate(quilt), SecondaryDestructiveButtonDelegate(quilt), TileButtonDelegate(quilt))
        // Builds the JSON fragment of a deeplink action: action("card") gives an action of type
        // deeplink whose data.deeplink.link is card, the value the assertion reads back.
        fun action(link: String) = """"action":{"type":"deeplink","data":{"deeplink":{"link":"$link"}}}"""
        val gson = Gson()
        adapter.setItems(listOf(
            gson.fromJson("""{"data":{"title":"Card","description":"d","navIcon":"","cardIcon":""},${action("card")}}""", TileIconCardComponent::class.java),
            gson.fromJson("""{"data":{"image_url":"http://localhost/i.png"},${action("image")}}""", TileImageComponent2::class.java),
            gson.fromJson("""{"data":{"title":"See more"},${action("more")}}""", TitleIconCard::class.java),
            gson.fromJson("""{"data":{"desc":"d","help":{"helpText":"Help",${action("help")}},"toggle":{}}}""", ToggleHelpCard::class.java),
            gson.fromJson("""{"data":{},${action("icon")}}""", IconCard::class.java),
            gson.fromJson("""{"data":{"title":"Remove"},${action("panel")}}""", TitleActionPanel::class.java),
            gson.fromJson("""{"data":{"title":"Go"},${action("button")}}""", ActionCard::class.java)))
        // Subscribed before any click, so the test observer records each emission the taps
        // produce, in order.
        val taken = quilt.observeActions().test()
        // The themed parent lets the delegates inflate layouts that resolve attributes of the app
        // theme.
        val parent = FrameLayout(ContextThemeWrapper(context, R.style.AppTheme))
        (0 until adapter.itemCount).forEach { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
            // Clicks the first view in the tile's tree that has a click listener; first throws if
            // the tile has no such view.
            holder.itemView.allViews().first { it.hasOnClickListeners() }.performClick()
        }
        // Maps each emitted action to its link, or null where data or deepLink is missing, and
        // expects all seven links in item order, one per tap.
        assertEquals(listOf("card", "image", "more", "help", "icon", "panel", "button"), taken.values().map { it.data?.deepLink?.link })
    }
}
