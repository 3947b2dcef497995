/*
 * Click listener that sends a tap to one of several owners, chosen by kind, after casting owner
 * and payload to the types that branch expects. Each branch first records the click with
 * ClickTracker. It then passes an action to a tile delegate, an optional ActionListener or a hero
 * widget's host, or it sends a settings event. Callers must pair kind with matching owner and
 * payload types; a mismatch fails with a ClassCastException at click time, not at construction.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action as WidgetAction
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.dispatch2.ActionListener
import explore.HeroComponentData
import api.model.home.ActionTextItem
import api.model.home.TitleOnlyActionCard
import settingsitems.ParentalControlItem
import tracking.ClickTracker

class WidgetClickHandler(
    val owner: Any?,
    val kind: Int,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val handler = owner as AddonTileDelegate
                val action = payload as Action
                ClickTracker.trackClick(v)
                handler.delegate.handleAction(action)
            }
            1 -> {
                val adapter = owner as TileNavRightComponentAdapter
                val item = payload as ActionTextItem
                ClickTracker.trackClick(v)
                adapter.delegate.handleAction(item.action)
            }
            2 -> {
                // owner is the only nullable owner here: a null listener still records the click
                // but drops the card's action.
                val listener = owner as ActionListener?
                val card = payload as TitleOnlyActionCard
                ClickTracker.trackClick(v)
                if (listener != null) {
                    listener.onActionResult(card.action, null)
                }
            }
            3 -> {
                val data = owner as HeroComponentData
                val widget = payload as HeroWidget
                ClickTracker.trackClick(v)
                var action: WidgetAction? = null
                // A movie hero opens screen 10037 with its id, title and image URL as string
                // arguments under the keys shown.
                if (data.getType() == "movie") {
                    val movieId = data.getId()
                    val movieName = data.getTitle()
                    val moviePosterUrl = data.getImage()
                    val bundle = Bundle().apply {
                        putString("movie_id", movieId)
                        putString("movie_name", movieName)
                        putString("movie_poster_url", moviePosterUrl)
                    }
                    val pairs = mapOf(
                        "screen_id" to 10037,
                        "arguments" to bundle
                    )
                    action = WidgetAction(ActionType.OPEN_SCREEN, pairs)
                } else {
                    // Types other than "movie" and "event" return here after the click is tracked,
                    // so nothing is dispatched.
                    if (data.getType() != "event") return
                    val eventId = data.getId()
                    val bundle = Bundle().apply {
                        putString("feed_article_id", eventId)
                    }
                    val pairs = mapOf(
                        "screen_id" to 10009,
                        "arguments" to bundle
                    )
                    action = WidgetAction(ActionType.OPEN_SCREEN, pairs)
                }
                // action is always set once this point is reached, so the check never skips the
                // dispatch.
                if (action != null) {
                    widget.widgetHost.dispatchAction(action)
                }
            }
            else -> {
                // Every kind other than 0 through 3 lands here and needs a SettingsAdapter owner
                // and a ParentalControlItem payload.
                val adapter = owner as SettingsAdapter
                val item = payload as ParentalControlItem
                ClickTracker.trackClick(v)
                val viewModel = adapter.viewModel
                // The item is wrapped in a SettingsItemEvent and sent on the settings view model's
                // events stream.
                viewModel.events.onNext(SettingsViewModel.SettingsEvent.SettingsItemEvent(item))
            }
        }
    }
}
