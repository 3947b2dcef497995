/*
 * Runs a two-step card PIN change in which the view model's stateLive moves from Idle (type the
 * new PIN) to Entered (type it again) to Completed. The observer in bindContent reacts to each
 * state by setting the label, the remembered first entry and the keyboard. When the base fragment
 * reports an invalid PIN on the re-entry step, the flow goes back to Idle. When it reports a valid
 * PIN, the flow hands off to the view model's refresh. Completed opens a success dialog whose OK
 * result closes the dialog and navigates back.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SphereCardPinViewModel.PinState
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import toast.ToastHelper
import app.util.AppUtils

class SpherePinCardChangeFragment : SpherePinBaseFragment() {

    /**
     * Resolved from Koin on first access under a synchronized lazy, so getViewModel and
     * pinViewModel always return this same instance.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SphereCardPinViewModel>() }
    /**
     * Read from the "x-card" argument on first access. It throws IllegalStateException when the
     * arguments are null or lack a Card under that key.
     */
    private val mCard by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<Card>("x-card")
                ?: throw IllegalStateException("Card must not be null!")
    }

    override fun getScreenTag(): String = "SpherePinCardChangeFragment"
    override fun getViewModel(): SphereCardPinViewModel = viewModelLazy.value

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)

        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        showDialogOnError = true

        getViewModel().stateLive.observe(this, Observer { state ->
            // resolving the card throws when the argument is missing
            mCard
            // Each state sets up the next step. For example, Idle leads to typing the new PIN,
            // then Entered carries that PIN while it is typed again, and Completed ends the flow
            // with the dialog.
            when (state) {
                is PinState.Idle -> {
                    getViewModel().labelRes.value = R.string.sphere_change_card_new_pin_label
                    // Clearing the first entry makes a restarted attempt begin from scratch rather
                    // than keep the PIN from a failed round.
                    getViewModel().savedPin = ""
                    showKeyboard()
                }

                is PinState.Entered -> {
                    getViewModel().labelRes.value = R.string.sphere_change_card_reenter_pin_label
                    // The first entry is copied from the state onto the view model so it is still
                    // held while the user re-enters the PIN.
                    getViewModel().savedPin = state.pin
                    showKeyboard()
                }

                is PinState.Completed -> {
                    showSuccessDialog()
                }
            }
        })
    }

    private fun showSuccessDialog() {
        val dialog = SphereDialogFragment.Builder.make {
            title = getString(R.string.sphere_change_pin_success)
            message = getString(R.string.sphere_change_card_pin_success_label)
            positiveText = getString(R.string.okay)
            iconRes = R.drawable.ic_tick
        }
        // Targeting this fragment with REQUEST_DIALOG routes the dialog's result back into
        // onActivityResult below.
        dialog.setTargetFragment(this, REQUEST_DIALOG)
        AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DIALOG -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK acts: it dismisses the dialog found under the tag used in
                    // showSuccessDialog, then goes back. Any other result for REQUEST_DIALOG is
                    // dropped and not passed to super.
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")?.run { (this as DialogFragment).dismiss() }
                    activity?.onBackPressed()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun doInvalidPinNavigation() {
        val state = getViewModel().stateLive.value
        // The condition holds exactly when the state is Entered. An invalid PIN there resets to
        // Idle and shows a toast, while Idle or Completed leave the state unchanged.
        if (state !is PinState.Idle && state is PinState.Entered) {
            getViewModel().stateLive.value = PinState.Idle
            activity?.let { ToastHelper.show(R.string.sphere_create_pin_reenter_title_invalid, it) }
        }
    }

    override fun doValidPinNavigation() {
        getViewModel().refresh(true)
    }

    override fun getStoredPin(): String? = null
    override val pinViewModel: PinViewModel<*>
        get() = getViewModel()

    override fun getInitialMessage(): String = ""

    object Factory {
        /**
         * Extras are set as the arguments unchanged and must carry a Card under "x-card", or the
         * first state emission throws.
         */
        fun newInstance(extras: Bundle?) = SpherePinCardChangeFragment().apply {
            arguments = extras
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val REQUEST_DIALOG = 123
    }
}
