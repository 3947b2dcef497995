/*
 * Routes LiveData updates to one of twelve owner types. The integer tag given at construction
 * picks a branch of onChanged. That branch casts the shared owner and the emitted value to the
 * types it expects, then updates that owner's views, adapters, view model or preferences. Branches
 * share no state with each other. If the tag, owner type and value type do not match, the call
 * throws at the first cast. Every tag outside 0 to 10 falls into the rebuy order details branch.
 */
package com.alsabex.selfcare.dreamplan

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.emoji2.text.m
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action as WidgetAction
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PGChoiceAdapter
import com.alsabex.selfcare.v2.reportnetworkissues.view.DiagnosisLocationCallback
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsAdapter
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.kddi.kdla.jp.R
import deactivation.DeactivationState
import device.NetworkUtils
import toast.ToastHelper
import marketing.MarketingSettings
import retrofit2.HttpException

/**
 * Observer shared by several screens; [tag] selects which screen's update runs against [owner].
 */
class TaggedObserver(val tag: Int, val owner: Any) : Observer<Any?> {
	/**
	 * Runs on each emission of the observed LiveData. A null value gets past the casts only for
	 * tags 4, 6 and 8; every other branch throws on it.
	 */
	override fun onChanged(value: Any?) {
		when (tag) {
			0 -> {
				val fragment = owner as DreamPlanFragment
				val popupModel = value as PopupModel
				// A dialog that is already showing is dismissed before the new popup dialog
				// fragment is shown, so the two do not stack.
				val dialog = fragment.alertDialog
				if (dialog != null && dialog.isShowing) {
					fragment.alertDialog?.dismiss()
				}
				val title = popupModel.title
				val message = popupModel.message
				val buttonTitle = popupModel.buttonTitle
				val dialogFragment = DreamPlanCustomDialogFragment()
				val bundle = Bundle()
				// The keys title, btn_title and desc are the argument names handed to the dialog
				// fragment, so renaming them here alone changes what it receives.
				bundle.putString("title", title)
				bundle.putString("btn_title", buttonTitle)
				bundle.putString("desc", message)
				dialogFragment.arguments = bundle
				dialogFragment.show(fragment.childFragmentManager, "DreamPlanCustomDialogFragment")
				AnalyticsTracker.trackEvent(
					R.string.dream_plan_purchased,
					56,
					UserAction.eventSuccess,
					ViewIdentifierType.dreamPlan,
					null,
					null
				)
			}
			1 -> {
				val fragment = owner as EventCategorySectionFragment
				val show = value as Boolean
				// True makes the progress bar visible and false sets it to GONE, which also
				// removes it from layout.
				fragment.progressBar.visibility = if (!show) View.GONE else View.VISIBLE
			}
			2 -> {
				val fragment = owner as SelectEventSeatFragment
				val response = value as SeatOfferResponse
				val url = response.imageUrl
				// The zoom layout is made visible and the offer image URL is loaded into the
				// full-size web view before the seat data is bound.
				fragment.seatOfferView.findViewById<ImageView>(R.id.zoom_layout).visibility = View.VISIBLE
				fragment.fullImageView.settings.javaScriptEnabled = true
				fragment.fullImageView.webViewClient = WebViewClient()
				fragment.fullImageView.loadUrl(url)
				fragment.seatOfferView.setSeatOfferedData(response)
				// The runnable is posted to the scroll view's message queue, so it runs after this
				// method returns rather than during it.
				fragment.scrollView.post(m(3, fragment))
			}
			3 -> {
				val fragment = owner as CirclesInfiniteDeactivateFragment
				val state = value as DeactivationState
				// When details is null, the title, message and button text all become null and are
				// passed to showDialog as they are.
				fragment.showDialog(
					state.details?.title,
					state.details?.message,
					state.details?.buttonText
				)
			}
			4 -> {
				val fragment = owner as IntlBillFragment
				// The emitted value is ignored, so every emission opens screen 2057 with the flag
				// false and no bundle.
				fragment.parentListener?.openScreen(2057, false, null)
			}
			5 -> {
				val fragment = owner as PlanRenewalFragment
				// Expects a Pair of a Number screen id and an optional Bundle. For example,
				// Pair(12, null) opens screen 12 with no arguments. Nothing opens when
				// navigationController is null.
				val pair = value as Pair<*, *>
				fragment.navigationController?.openScreen(
					(pair.first as Number).toInt(),
					false,
					pair.second as Bundle?
				)
			}
			6 -> {
				val fragment = owner as UnlimitedRollOverFragment
				// A null value shows nothing and leaves any open dialog alone. Otherwise an error
				// is shown first, and then any showing alertDialog is dismissed.
				if (value != null) {
					when (value) {
						is TransportLevelException -> fragment.showErrorDialog(message = value.message)
						is GeneralServiceException -> fragment.showErrorDialog(value.title, value.message)
						is HttpException -> {
							// An HttpException is converted with code -1, and the resulting title
							// and message, either of which may be null, go to the error dialog.
							val exception = ServiceExceptions.fromThrowable(-1, value)
							fragment.showErrorDialog(exception?.title, exception?.message)
						}
						else -> {
							// Any other error type falls back to a toast, which is skipped when
							// the fragment has no context.
							val context = fragment.context
							if (context != null) {
								val string = fragment.getString(R.string.dialog_error_message_unknown)
								ToastHelper.showToast(context, string)
							}
						}
					}
					val dialog = fragment.alertDialog
					if (dialog != null && dialog.isShowing) {
						fragment.alertDialog?.dismiss()
					}
				}
			}
			7 -> {
				val view = owner as PGView
				val pair = value as Pair<*, *>
				val holder = pair.component1() as PGChoiceAdapter.Vote
				val updatedPoll = pair.component2() as Poll
				val adapter = view.pollAdapter
				val polls = adapter.items
				// The poll is matched by equality. When it is found, it replaces the list entry,
				// becomes the selected position, is redrawn, and a share-rating action is
				// dispatched.
				val index = polls.indexOfFirst { it == updatedPoll }
				val updated = if (index > -1) {
					adapter.selectedPosition = index
					polls[index] = updatedPoll
					adapter.notifyItemChanged(index)
					adapter.velriVel.dispatchAction(WidgetAction(ActionType.POLL_SHARE_RATING, null))
					true
				} else {
					false
				}
				if (updated) {
					val header = view.ppvHeader
					// Progress rises by one for each matched vote but is capped at maxProgress, so
					// 5 of 5 stays 5. The stored vote count, by contrast, is incremented with no
					// cap.
					if (header.currentProgress < header.maxProgress) {
						header.currentProgress++
					}
					header.updateProgress()
					val preferences = view.pollSource.value
					preferences.putLong(
						"polling_game_vote_count",
						preferences.getLong("polling_game_vote_count") + 1L
					)
				}
				// Scroll to the next poll after the answered one that is still unanswered or is a marketing poll
				var scrollPosition = holder.index
				for ((position, poll) in view.pollAdapter.items.withIndex()) {
					if (position > scrollPosition) {
						// A poll with no choices, or whose first choice has a null result, counts
						// as unanswered.
						if (poll.choices?.firstOrNull()?.result == null) {
							scrollPosition = position
							break
						}
						if (poll.settings?.type == PollType.MARKETING) {
							scrollPosition = position
							break
						}
					}
				}
				// If no later poll qualifies, scrollPosition stays at the answered index. For
				// example, answering index 3 in a list of four polls scrolls to 3 after 1500 ms.
				view.scrollToPositionDelayed(scrollPosition, 1500L)
			}
			8 -> {
				val fragment = owner as NetworkDiagnosisFragment
				fragment.speedTestViewBinding.networkTypeText.text = value as String?
			}
			9 -> {
				val fragment = owner as ReportDiagnosisFragment
				val state = value as ReportNetworkIssuesViewModel.SpeedTestState
				val binding = fragment.speedTestViewBinding
				// Only the Measuring state plays the loading animation; every other state cancels
				// it.
				val started = state is ReportNetworkIssuesViewModel.SpeedTestState.Measuring
				val animation = binding.speedTestLoading
				if (started) {
					animation.playAnimation()
				} else {
					animation.cancelAnimation()
				}
				if (started) {
					val context = fragment.requireContext()
					// Location is requested only while measuring and only when coarse location
					// permission is granted. Without permission, the location field shows the
					// not-available text.
					if (ToastHelper.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
						val model = fragment.viewModel
						AsyncLocationManager(fragment.requireContext())
							.requestLocation(DiagnosisLocationCallback(fragment, model))
					} else {
						fragment.speedTestViewBinding.locationField.text =
							fragment.requireContext().getString(R.string.not_available)
					}
				}
				// On Completed, the current network type is posted to the view model. postValue
				// lets observers receive it on the main thread.
				if (state is ReportNetworkIssuesViewModel.SpeedTestState.Completed) {
					val networkType = NetworkUtils.getNetworkType(fragment.context)
					fragment.viewModel.networkType.postValue(networkType)
				}
			}
			10 -> {
				val fragment = owner as MarketingSettingsFragment
				val settings = value as MarketingSettings
				val recyclerView = fragment.recyclerView
				// The adapter and a vertical layout manager are set only when the recycler view
				// exists. The header link and description are still set afterwards through their
				// nullable fields.
				if (recyclerView != null) {
					val list = settings.options
					val model = fragment.viewModel
					recyclerView.adapter = MarketingSettingsAdapter(list, model)
					recyclerView.layoutManager =
						LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
				}
				fragment.tvLink?.text = settings.header.linkText
				fragment.tvLink?.setOnClickListener(DailyPackClickListener(18, fragment))
				fragment.tvDescription?.text = settings.header.description
			}
			else -> {
				// This branch catches every tag not matched above, so any unknown tag is treated
				// as the rebuy order details screen and its value is cast to CardDetails.
				val fragment = owner as RebuyOrderDetailsFragment
				val details = value as SpherePassportRebuyViewModel.CardDetails
				fragment.paymentMethodView.setIcon(details.holderName)
				fragment.paymentMethodView.setNumber(details.cardNo)
			}
		}
	}
}
