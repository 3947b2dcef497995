/*
 * Routes one shared click listener to one of four handlers, and the integer given at construction
 * decides how target and argument are cast and what runs. Every branch records the click through
 * ClickTracker before acting. The first two branches pass a tile's action to handleAction on the
 * target's delegate. The third publishes an FAQ article page and updates SupportStore, and any
 * other index opens the about screen from settings.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import tracking.ClickTracker
import com.alsabex.selfcare.v2.faq.view.FaqSectionsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import settingsitems.AboutItem
import help.model.ArticlePageData
import help.model.SectionsListItem
import help.model.SupportStore
import api.model.home.TileIconCardComponent
import api.model.home.ToggleHelpCard

/** Click listener shared by several tiles and list items; [index] selects which handler runs. */
class ActionClickListener2(val target: Any, val index: Int, val argument: Any) :
        View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target and argument unchecked, so an index paired with the wrong
        // object types throws ClassCastException when the view is clicked, not when the listener
        // is built.
        when (index) {
            0 -> {
                val delegate = target as CreditCardTileDelegate
                val data = argument as TileIconCardComponent
                ClickTracker.trackClick(view)
                delegate.delegate.handleAction(data.action)
            }
            1 -> {
                val delegate = target as ToggleRightHelpDelegate
                val data = argument as ToggleHelpCard
                ClickTracker.trackClick(view)
                // The safe-call chain hands handleAction a null action when the card has no data,
                // help or action.
                delegate.delegate.handleAction(data.data?.help?.action)
            }
            2 -> {
                val sectionItem = target as SectionsListItem
                val adapter = argument as FaqSectionsAdapter
                ClickTracker.trackClick(view)
                // Without an article the click is still tracked, but no page is emitted and
                // SupportStore is not touched.
                sectionItem.article?.let { article ->
                    val viewModel = adapter.viewModel
                    val data = ArticlePageData(sectionItem.id, sectionItem.text, article)
                    viewModel.itemSubject.onNext(data)
                    SupportStore.screenName = sectionItem.text
                    SupportStore.sectionId = sectionItem.id
                    viewModel.tracker.trackArticleClick(sectionItem.id, sectionItem.text)
                }
            }
            else -> {
                // Any index other than 0, 1 or 2, including negative values, lands here.
                val adapter = target as SettingsAdapter
                val aboutSettings = argument as AboutItem
                ClickTracker.trackClick(view)
                adapter.listener.navigateToAbout(aboutSettings.key)
            }
        }
    }
}
