/*
 * Handles clicks for several kinds of list views through one listener. kind chooses how target and
 * payload are cast and what the click does. Every branch records the click through
 * ClickTracker.track before its main action. Kind 0 passes an Action to an AddonTileDelegate's
 * delegate, and 1 sends a feed item's query filters to the adapter callback. Kind 2 logs an
 * analytics event and opens a bonus screen, 3 deselects a contact, and any other kind posts a
 * referral reward. A target or payload of the wrong type for its kind throws ClassCastException
 * inside onClick.
 */
package com.alsabex.quilt.adapter.cadapters

import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import android.os.Bundle
import android.view.View

import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.ui.bonus.BonusCardView
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.ActiveBonusesFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import netflix.ContainerViewHolder
import referral.ReferralSummary
import tracking.ClickTracker
import analytics.AnalyticsTracker

import java.util.HashMap

class MultiActionClickListener(
	val target: Any?,
	val kind: Int,
	val payload: Any?
) : View.OnClickListener {
	override fun onClick(v: View) {
		when (kind) {
			0 -> {
				val viewHolder = target as AddonTileDelegate
				val action = payload as Action
				ClickTracker.track(v)
				viewHolder.delegate.handleAction(action)
			}
			1 -> {
				val addonViewHolder = target as ContainerViewHolder
				val adapter = payload as DiscoverLandingAdapter
				ClickTracker.track(v)
				val position = addonViewHolder.adapterPosition
				// A holder without an adapter position (negative) ends the click here, after the
				// click has already been tracked.
				if (position < 0) return
				val feedItem =
					adapter.feedItems[position]
				// A fresh map is always passed on. Null query filters give the callback an empty
				// map rather than null.
				val params =
					HashMap<String, String>()
				if (feedItem.queryFilters != null) {
					params.putAll(
						feedItem.queryFilters!!
					)
				}
				adapter.callback.trackParams(params)
			}
			2 -> {
				val bonusCardView = target as BonusCardView
				val bonus = payload as BonusScreenDataModel
				ClickTracker.track(v)
				AnalyticsTracker.logEvent(
					bonusCardView.screenId,
					ViewIdentifierType.uuid,
					null,
					UserAction.click,
					listOf(bonusCardView.elementId)
				)
				val args =
					Bundle()
				val pageId =
					ActiveBonusesFragment.DEFAULT_PAGE_ID
				// The bonus travels to the opened screen inside the Bundle under the
				// BONUS_SCREEN_DATA_MODEL key.
				args.putSerializable(
					"BONUS_SCREEN_DATA_MODEL",
					bonus
				)
				bonusCardView.navigator.openScreen(2037, false, args)
			}
			3 -> {
				val frag = target as ContactBroadcastFragment
				val contact = payload as ContactViewable
				val initialIndex = ContactBroadcastFragment.initialIndex
				ClickTracker.track(v)
				val adapter = frag.adapter
				val updatedDisplayedItems =
					adapter.displayedItems
				// Every displayed item with the clicked contact id is deselected. The callback
				// fires once per match with the clicked contact, not the list item.
				for (contactItem in updatedDisplayedItems) {
					if (contactItem is ContactViewable &&
						contactItem.id == contact.id
					) {
						contactItem.isSelected = false
						adapter.clickListener.onContactClicked(contact)
					}
				}
				// The whole list is redrawn after the loop, even when no item matched.
				adapter.notifyDataSetChanged()
			}
			else -> {
				// Every kind other than 0 to 3 lands here, so an unexpected kind shows up as a
				// ClassCastException on the adapter or reward cast.
				val adapter = target as ReferralsAdapter
				val key = payload as ReferralSummary.ReferralReward
				val key2 =
					ReferralsEnum.REWARD.ordinal
				ClickTracker.track(v)
				val viewModel =
					adapter.viewModel
				// The reward is posted before the tap is tracked.
				viewModel.uiEvent.setValue(key)
				viewModel.actionHandler.trackViewReferralMemory()
			}
		}
	}
}
