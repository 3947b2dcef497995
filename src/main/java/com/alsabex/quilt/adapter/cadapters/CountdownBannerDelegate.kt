/*
 * Binds a countdown banner card in the quilt list. createViewHolder looks up the card's child
 * views by id and builds a CardButtonBinding. bindViewHolder then fills that binding from a
 * CountdownCard's data. Colours for the card, the texts, the button and six timer text views each
 * come from AppUtils.resolveColor, which is given a color resource for each view. A
 * DurationCountDownTimer is stored as a tag on the timer layout's root. Each bind therefore
 * cancels the timer left by the previous bind of a recycled view before it starts a new one.
 */
package com.alsabex.quilt.adapter.cadapters

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alsabex.commonui.views.RoundedTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R

import api.model.home.CountdownCard
import androidx.viewbinding.ViewBindings
import app.util.AppUtils
import app.quilt.QuiltRepository
import delegates.ComponentDelegate
import delegates.ComponentHolder
import androidx.viewbinding.ViewBinding
import ui.viewbinding.CardButtonBinding
import ui.viewbinding.ConstraintRoundedTextBinding

import java.time.Instant

class CountdownBannerDelegate(
	val delegate: QuiltRepository
) : ComponentDelegate() {
	override fun getLayoutId(): Int {
		return R.layout.layout_quilt_component_tile_countdown_banner
	}

	override fun matchesItem(item: Any): Boolean {
		return item is CountdownCard
	}

	override fun bindViewHolder(
		holder: ComponentHolder,
		item: Any,
		index: Int
	) {
		// Both casts throw ClassCastException on any other holder or item type. matchesItem
		// accepts only CountdownCard, so the item fits whenever the adapter pairs this delegate by
		// that check.
		holder as ComponentHolder.BindingHolder
		item as CountdownCard
		val card = item.data
		// With null data nothing is bound, so a recycled view keeps whatever the previous card
		// set, including a timer that is still running.
		if (card != null) {
			val binding =
				holder.binding as CardButtonBinding
			binding.rootCard.setCardBackgroundColor(
				AppUtils.resolveColor(
					binding.rootCard,
					card.bgColor,
					R.color.card_bg
				)
			)
			val header =
				card.title.text
			// The card's title goes into footerText and its description into titleText. The view
			// names and the card fields do not line up, so change them as a pair.
			binding.footerText.text = header
			binding.footerText.setTextColor(
				AppUtils.resolveColor(
					binding.footerText,
					card.title.textColor,
					R.color.circlesWhite
				)
			)
			// titleText is shown only when the description text is neither null nor empty. Its
			// text and colour are still set while it is hidden.
			AppUtils.setVisible(
				binding.titleText,
				!card.description?.text.isNullOrEmpty()
			)
			binding.titleText.text = card.description?.text
			binding.titleText.setTextColor(
				AppUtils.resolveColor(
					binding.titleText,
					card.description?.textColor,
					R.color.circlesWhite
				)
			)
			binding.button
				.setBackgroundTintList(
					ColorStateList.valueOf(
						AppUtils.resolveColor(
							binding.button,
							card.primaryButton?.bgColor,
							R.color.timer_bg
						)
					)
				)
			binding.button
				.setTextColor(
					AppUtils.resolveColor(
						binding.button,
						card.primaryButton?.titleColor,
						R.color.circlesBlackLight
					)
				)
			binding.button
				.setText(card.primaryButton?.title)
			// The click listener receives this delegate, kind 0 and the card data.
			binding.button
				.setOnClickListener(
					ClickActionListener(
						this,
						0,
						card
					)
				)
			(binding.contentBinding.root.getTag(R.id.timerLayout) as? DurationCountDownTimer)?.cancel()
			// The timer from an earlier bind of this recycled view is cancelled just above, and
			// its tag is then cleared. A card without a countdown, or without validUntil,
			// therefore leaves no timer writing into these views.
			binding.contentBinding.root.setTag(R.id.timerLayout, null)
			// The timer block is shown whenever countdown exists, even when validUntil is null and
			// no timer is started.
			AppUtils.setVisible(
				binding.contentBinding.root,
				card.countdown != null
			)
			card.countdown?.let { timer ->
				val daysBinding = binding.contentBinding
				// All six rounded views get the same timer.textColor with the same fallback
				// resource.
				daysBinding.roundedB.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedB,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				daysBinding.roundedA.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedA,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				daysBinding.roundedD.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedD,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				daysBinding.roundedC.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedC,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				daysBinding.roundedF.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedF,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				daysBinding.roundedE.setTextColor(
					AppUtils.resolveColor(
						daysBinding.roundedE,
						timer.textColor,
						R.color.timer_text_color
					)
				)
				// validUntil is read as epoch seconds, and its distance from now is turned into
				// milliseconds. For example, a validUntil 90 seconds after now gives 90 * 1000 =
				// 90000 ms. A validUntil in the past gives a negative value, which is passed on
				// unchanged.
				timer.validUntil?.toLong()?.let { seconds ->
					val diffTime =
						(seconds - Instant.now().epochSecond) * 1000
					val countDownTimer = DurationCountDownTimer(this, daysBinding, diffTime)
					// The timer is tagged before it starts, so the next bind of this view can find
					// it and cancel it.
					daysBinding.root.setTag(R.id.timerLayout, countDownTimer)
					countDownTimer.start()
				}
			}
		}
	}

	/**
	 * Looks up each required child in a fixed order. id and timerId always hold the id currently
	 * being looked up, so the first missing view falls through to the throw that names it. For
	 * example, if hours is missing, timerId is still R.id.hours and the message names that
	 * resource.
	 */
	override fun createViewHolder(view: View): ViewBinding {
		var id = R.id.descriptionText
		val descriptionText = ViewBindings.findChildViewById(view, R.id.descriptionText) as TextView?
		if (descriptionText != null) {
			id = R.id.primary_button
			val button = ViewBindings.findChildViewById(view, R.id.primary_button) as MaterialButton?
			if (button != null) {
				// The root itself must be a MaterialCardView, or this cast throws
				// ClassCastException. The same view is passed twice to CardButtonBinding.
				val cardView = view as MaterialCardView
				id = R.id.timerLayout
				val timerLayout = ViewBindings.findChildViewById<View>(view, R.id.timerLayout)
				if (timerLayout != null) {
					var timerId = R.id.daySeparator
					// daySeparator and hourSeparator are only checked for presence and are not
					// kept in the binding.
					if (ViewBindings.findChildViewById<View>(timerLayout, R.id.daySeparator) != null) {
						timerId = R.id.days
						val days = ViewBindings.findChildViewById(timerLayout, R.id.days) as RoundedTextView?
						if (days != null) {
							timerId = R.id.daysText
							val daysText = ViewBindings.findChildViewById(timerLayout, R.id.daysText) as RoundedTextView?
							if (daysText != null) {
								timerId = R.id.hourSeparator
								if (ViewBindings.findChildViewById<View>(timerLayout, R.id.hourSeparator) != null) {
									timerId = R.id.hours
									val hours = ViewBindings.findChildViewById(timerLayout, R.id.hours) as RoundedTextView?
									if (hours != null) {
										timerId = R.id.hoursText
										val hoursText = ViewBindings.findChildViewById(timerLayout, R.id.hoursText) as RoundedTextView?
										if (hoursText != null) {
											timerId = R.id.minutes
											val minutes = ViewBindings.findChildViewById(timerLayout, R.id.minutes) as RoundedTextView?
											if (minutes != null) {
												timerId = R.id.minutesText
												val minutesText =
													ViewBindings.findChildViewById(timerLayout, R.id.minutesText) as RoundedTextView?
												if (minutesText != null) {
													// timerLayout must be a ConstraintLayout. The six
													// views are passed in the order days, daysText,
													// hours, hoursText, minutes, minutesText, which must
													// match the constructor's parameters.
													val timerBinding = ConstraintRoundedTextBinding(
														timerLayout as ConstraintLayout,
														days,
														daysText,
														hours,
														hoursText,
														minutes,
														minutesText
													)
													val titleText = ViewBindings.findChildViewById(view, R.id.titleText) as TextView?
													if (titleText != null) {
														return CardButtonBinding(
															cardView,
															descriptionText,
															button,
															cardView,
															timerBinding,
															titleText
														)
													}
													// the missing title is reported against the card's own view
													val resourceName =
														view.resources.getResourceName(R.id.titleText)
													throw NullPointerException(
														"Missing required view with ID: $resourceName"
													)
												}
											}
										}
									}
								}
							}
						}
					}
					// A missing timer child is reported through timerLayout's resources, and
					// timerId names the first one not found.
					val resourceName = timerLayout.resources.getResourceName(timerId)
					throw NullPointerException("Missing required view with ID: $resourceName")
				}
			}
		}
		// Reached when descriptionText, primary_button or timerLayout is missing, with id naming
		// which one.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}
}
