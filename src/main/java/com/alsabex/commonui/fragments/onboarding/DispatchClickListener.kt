/*
 * Routes one View click to one of twenty-one actions chosen by codeId, casting target to the type
 * that action expects and calling into it. Whoever builds the listener must pair each codeId with
 * a target of the matching type, because the cast happens only at click time. Every branch first
 * passes the clicked view to ClickTracker.onClick and then acts, for example by scrolling a list,
 * sharing an image, closing a dialog, opening a screen or pushing a value into a view model
 * subject. Any codeId outside 0 to 19 falls into the last branch.
 */
package com.alsabex.commonui.fragments.onboarding

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsTracker as Analytics
import biometric.BiometricCryptoFactory
import delegates.ComponentHolder
import dialogs.DialogUtils
import app.fragments.HelpSpinAndWinFragment
import app.portin.form.PortInFormView
import app.user.UserPreferences
import com.alsabex.selfcare.util.ShareUtils
import tracking.ClickTracker
import ui.viewbinding.ListBinding

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverPopupDialog
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent

/**
 * Although target is nullable, every branch casts it with a plain as to a non-null type, so a null
 * or wrong-typed target throws when the view is clicked, not when the listener is built.
 */
class DispatchClickListener(val codeId: Int, val target: Any?) :
	View.OnClickListener {
	override fun onClick(v: View) {
		when(codeId) {
			0 -> {
				val adapter = target as TutorialSlideAdapter
				ClickTracker.onClick(v)
				// The view's tag is handed on as it is; TutorialSlideAdapter stores the slide's
				// secondary action there.
				adapter.onItemClick(v.tag)
			}
			1 -> {
				val holder = target as ComponentHolder.BindingHolder
				ClickTracker.onClick(v)
				val binding = holder.binding as ListBinding
				// A safe cast is used, so a list with any other layout manager type ignores the
				// click after it has been tracked.
				val manager = binding.recyclerView.layoutManager as? LinearLayoutManager
				if (manager != null) {
					var position = manager.findFirstVisibleItemPosition()
					// This moves the list back by one item: if the first visible position is 3, it
					// smooth-scrolls to 2; at position 0 there is nothing before it and nothing
					// happens.
					if (position != 0) {
						position--
						binding.recyclerView.smoothScrollToPosition(position)
					}
				}
			}
			2 -> {
				val fragment = target as MovieDetailsFragment
				ClickTracker.onClick(v)
				fragment.handleBackPressed()
			}
			3 -> {
				val fragment = target as DreamPlanFragment
				ClickTracker.onClick(v)
				val dreamPlan = ViewIdentifierType.dreamPlan
				Analytics.track(R.string.dream_plan_share_to_ig, 56, UserAction.click, dreamPlan, null, null)
				val context = fragment.context
				if (context != null) {
					try {
						// Each step needs the one before it: if the bitmap cannot be loaded or
						// saved, the chain stops without any message.
						val bitmap = ShareUtils.loadBitmap(context, "dream_plan.png")
						if (bitmap != null) {
							val uri = FileUtils.saveBitmap(context, bitmap, "bd_ig_share_code.png")
							if (uri != null) {
								ShareUtils.shareToInstagram(uri, context)
							}
						}
					} catch (e: ActivityNotFoundException) {
						ShareUtils.showToast(R.string.instagram_not_installed_general, context)
					}
				}
			}
			4 -> {
				val fragment = target as NCLFilterFragment
				ClickTracker.onClick(v)
				// With the selection cleared, notifying the adapter (when there is one) redraws
				// every filter as unselected.
				fragment.selectedFilters.clear()
				fragment.filterAdapter?.notifyDataSetChanged()
			}
			5 -> {
				val activity = target as BillPDFViewActivity
				ClickTracker.onClick(v)
				activity.onBackPressed()
			}
			6 -> {
				val fragment = target as ContactBroadcastFragment
				ClickTracker.onClick(v)
				// v must be the select-all checkbox itself, because its checked state has already
				// flipped by the time onClick runs.
				val button: CompoundButton = v as AppCompatCheckBox
				val adapter = fragment.adapter
				val checked = button.isChecked
				// Apply the "select all" state to every contact that differs from it
				for (item in adapter.displayedItems) {
					if (item is ContactViewable) {
						if (item.isSelected != checked) {
							item.isSelected = checked
							// The adapter's click listener is called once for each contact that
							// actually changes, so it sees the same events as individual taps;
							// contacts already in the target state are skipped.
							adapter.clickListener.onContactClicked(item)
						}
					}
				}
				// The whole list is refreshed once after the loop, not once per contact.
				adapter.notifyDataSetChanged()
				fragment.isSelectAllPending = button.isChecked
				fragment.updateViewVisibility()
			}
			7 -> {
				val dialog = target as CommonActionDialog
				ClickTracker.onClick(v)
				dialog.onDialogClosed(v)
			}
			8 -> {
				val dialog = target as BaseDialog
				ClickTracker.onClick(v)
				dialog.onDialogClosed(v)
			}
			9 -> {
				val formView = target as PortInFormView
				ClickTracker.onClick(v)
				// When the form has no listener, the click is only tracked.
				formView.listener?.onDocsToggled(false)
			}
			10 -> {
				val fragment = target as UnlimitedRollOverDeactiveFragment
				ClickTracker.onClick(v)
				val info = fragment.popupInfo
				// Nothing happens unless the popup info has a title.
				if (info?.title != null) {
					// The feedback must have at least 10 characters: 9 characters takes the else
					// path, which shows an error on the field and focuses it.
					if (fragment.binding!!.etFeedback.text.toString().length >= 10) {
						val popupInfo = fragment.popupInfo
						val action = PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
						val childFragmentManager = fragment.childFragmentManager
						val transaction = childFragmentManager.beginTransaction()
						val previous = fragment.childFragmentManager
							.findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
						if (previous != null) {
							transaction.remove(previous)
						}
						transaction.addToBackStack(null)
						val context = fragment.requireContext()
						val model = fragment.viewModel
						val feedback = fragment.binding!!.etFeedback.text.toString()
						// The popup is built with the unsubscribe action and the entered feedback,
						// then kept in fragment.dialog.
						val dialog = UnlimitedRollOverPopupDialog(context, popupInfo, model, action, feedback)
						dialog.show()
						fragment.dialog = dialog
					} else {
						fragment.binding!!.etFeedback.requestFocus()
						val error = fragment.getString(R.string.rollover_feedback_text_error)
						fragment.binding!!.etFeedback.error = error
					}
				}
			}
			11 -> {
				val fragment = target as SectionsFragment
				ClickTracker.onClick(v)
				val model = fragment.viewModel
				// The fixed value 2053 is emitted on the view model's contactUsSubject for its
				// subscribers to handle.
				model.contactUsSubject.onNext(2053)
			}
			12 -> {
				val fragment = target as OrderDetailsFragment
				ClickTracker.onClick(v)
				// The confirm click is reported to the injected service before checkout starts.
				fragment.injectedService.trackSubscriptionDetailConfirmClick()
				val model = fragment.viewModel
				model.checkout()
			}
			13 -> {
				val fragment = target as LoginSignupMVVMFragment
				ClickTracker.onClick(v)
				LoginSignupMVVMFragment.submitNumber(fragment, v)
			}
			14 -> {
				val fragment = target as HelpSpinAndWinFragment
				ClickTracker.onClick(v)
				val bundle = Bundle()
				// The preference is written before navigating, even when host is null and no
				// navigation happens.
				KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).putBoolean("is_help_spin_n_win", true)
				// With no host, the preference set above stays written but no screen opens; when a
				// screen is opened, this fragment becomes its target with request code 12345.
				val navigator = fragment.host
				if (navigator != null) {
					val next = navigator.openScreen(30004, false, bundle)
					next?.setTargetFragment(fragment, 12345)
				}
			}
			15 -> {
				val fragment = target as ManualDiagnosisFragment
				ClickTracker.onClick(v)
				val model = fragment.viewModel
				// The message resource is emitted first and the value of
				// Settings.ACTION_WIRELESS_SETTINGS second, so subscribers receive them in that
				// order.
				model.messageResId.onNext(R.string.manual_diagnosis_network_settings)
				model.errorMessage.onNext("android.settings.WIRELESS_SETTINGS")
			}
			16 -> {
				val fragment = target as SphereDashboardFragment
				ClickTracker.onClick(v)
				fragment.tracker.trackClickActivatePhysical()
				val next = fragment.host?.openScreen(12007, false, Bundle())
				// The opened screen's target is the parent fragment with request code 100, not
				// this fragment; a missing host or a null result skips both steps.
				next?.setTargetFragment(fragment.parentFragment, 100)
			}
			17 -> {
				val adapter = target as SphereCountriesAdapter
				ClickTracker.onClick(v)
				// The full country list replaces the shown subset and showAll is set, so the
				// adapter then shows every country.
				adapter.showAll = true
				val items = adapter.displayedCountries
				items.clear()
				items.addAll(adapter.allCountries)
				adapter.notifyDataSetChanged()
			}
			18 -> {
				val fragment = target as SphereCardOrderFragmentV2
				ClickTracker.onClick(v)
				val value = fragment.getViewModel().deliverySlotsLiveData.value
				// Until deliverySlotsLiveData holds a value, the bottom sheet is not shown.
				if (value != null) {
					val sheet = SphereDeliverySlotBottomSheet()
					val bundle = Bundle()
					// The slots are copied into a new ArrayList because putParcelableArrayList
					// accepts only an ArrayList.
					bundle.putParcelableArrayList("items", ArrayList(value))
					sheet.arguments = bundle
					sheet.setTargetFragment(fragment, 1)
					DialogUtils.showDialog(fragment, sheet, "SphereDeliverySlotBottomSheet")
				}
			}
			19 -> {
				val fragment = target as SpherePinBaseFragment
				ClickTracker.onClick(v)
				val context = fragment.context
				if (context != null) {
					// The prompt starts only when the fragment is attached to a context and
					// already has a biometricPrompt.
					fragment.biometricPrompt?.authenticate(BiometricCryptoFactory.createPromptInfo(context))
				}
			}
			else -> {
				// Any codeId other than 0 to 19, including a negative one, ends up here.
				val fragment = target as SpherePinResetLockFragment
				ClickTracker.onClick(v)
				fragment.navParent.dismiss()
			}
		}
	}

}
