/*
 * Runs the screen for changing an existing PIN by drawing each state its view model emits.
 * bindContent observes stateLiveData and, for each step, sets the hint label, the reset flag, the
 * subtitle's visibility and the keyboard. When the Confirm state arrives it stores the first new
 * entry in savedPin. Valid entries move the flow on with refresh(true), and invalid ones show a
 * toast. On Success it shows a dialog that cannot be cancelled, targeted at this fragment with
 * request code 123, and onActivityResult uses that code to close the dialog and leave the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.util.AppUtils
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.kddi.kdla.jp.R
import dialog.SuccessDialogFragment
import org.koin.android.ext.android.inject
import sphere.SphereStore
import toast.ToastHelper

class SpherePinAccountChangeFragment : SpherePinBaseFragment() {

    /**
     * Builds the fragment with the given arguments, which may be null.
     */
    object Factory {
        fun newInstance(args: Bundle?) =
            SpherePinAccountChangeFragment().apply {
                arguments = args
            }
    }

    /**
     * JvmName renames the property's generated getter so it does not clash on the JVM with the
     * getViewModel() override below.
     */
    @get:JvmName("viewModelDelegate") // getViewModel() is the screen's own override
    private val viewModel: SpherePinAccountChangeViewModel by inject()
    /**
     * Gives the stored PIN through getStoredPin; the view model writes a new value to the same
     * store after a successful change.
     */
    private val accountRepository: SphereStore by inject()


    override fun getInitialMessage(): String {
        return ""

    }


    override fun getViewModel(): SpherePinAccountChangeViewModel {
        return viewModel
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)

        with(viewModel) {
            // The observer is bound to this fragment's lifecycle, so a state emitted while the
            // fragment is stopped is drawn once it resumes.
            stateLiveData.observe(this@SpherePinAccountChangeFragment, Observer {
                when (it) {
                    is SpherePinAccountChangeViewModel.ViewState.Initial -> {
                        viewModel.labelRes.value = R.string.sphere_change_pin_label
                        // Only the Initial step sets the reset flag to true; every later step sets
                        // it to false.
                        viewModel.getResetPin().value = true
                    }
                    is SpherePinAccountChangeViewModel.ViewState.Mismatch -> {
                        viewModel.labelRes.value = R.string.sphere_change_new_pin_label
                        viewModel.getResetPin().value = false
                        // showError is true only when the view model found the new PIN equal to
                        // the current one, and the subtitle then shows that error; otherwise the
                        // subtitle is hidden and the keyboard reopens for a fresh entry.
                        if (it.showError) {
                            binding.subtitleText.visibility = View.VISIBLE
                        } else {
                            binding.subtitleText.visibility = View.GONE
                            showKeyboard()
                        }
                    }
                    is SpherePinAccountChangeViewModel.ViewState.Confirm -> {
                        binding.subtitleText.visibility = View.GONE
                        viewModel.labelRes.value = R.string.sphere_change_reenter_pin_label
                        // Keeps the first entry of the new PIN in the base fragment so the
                        // re-entry can be compared with it.
                        savedPin = it.pin
                        viewModel.getResetPin().value = false

                        showKeyboard()

                    }
                    is SpherePinAccountChangeViewModel.ViewState.Success -> {

                        val dialogFragment =
                            SuccessDialogFragment.make {
                                title =
                                    this@SpherePinAccountChangeFragment.getString(R.string.sphere_change_pin_success)
                                message =
                                    this@SpherePinAccountChangeFragment.getString(R.string.sphere_change_pin_success_label)
                                buttonText =
                                    this@SpherePinAccountChangeFragment.getString(R.string.okay)

                                iconRes = R.drawable.ic_tick
                            }
                        // The request code must match the check in onActivityResult, or the
                        // dialog's result falls through to super.
                        dialogFragment.setTargetFragment(this@SpherePinAccountChangeFragment, 123)
                        // Back presses and taps outside cannot close the dialog, so it closes only
                        // by the route handled in onActivityResult.
                        dialogFragment.isCancelable = false

                        // This tag is the one onActivityResult looks up to dismiss the dialog.
                        AppUtils.showDialogIfAdded(
                            this@SpherePinAccountChangeFragment,
                            dialogFragment,
                            "SphereDialogFragment"
                        )


                    }

                }

            })
        }


    }

    override fun doInvalidPinNavigation() {
        val state = viewModel.stateLiveData.value

        // A wrong current PIN only shows a toast, and in other states nothing happens here,
        // because a wrong new PIN already gets Mismatch(showError = true) from the view model.
        if (state is SpherePinAccountChangeViewModel.ViewState.Initial) {
            activity?.let {
                ToastHelper.showToast(R.string.sphere_unlock_pin_invalid, it)
            }
        } else if (state is SpherePinAccountChangeViewModel.ViewState.Confirm) {
            // A failed re-entry goes back to entering the new PIN with no error subtitle, and the
            // Mismatch branch of the observer reopens the keyboard.
            viewModel.stateLiveData.value =
                SpherePinAccountChangeViewModel.ViewState.Mismatch(showError = false)
            activity?.let {
                ToastHelper.showToast(R.string.sphere_create_pin_reenter_title_invalid, it)
            }
        }
    }

    override fun doValidPinNavigation() {
        // Moves the flow forward one step through the view model's refresh.
        viewModel.refresh(true)
    }

    override val pinViewModel: PinViewModel<*>
        get() = viewModel

    override fun getStoredPin() = accountRepository.pin

    override fun getScreenTag() = SpherePinAccountChangeFragment::class.java.simpleName

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK closes the dialog and pops the screen; other results for code 123 are
        // ignored, and other codes go to super.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                val fragment =
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")
                if (fragment != null) {
                    val dialogFragment: DialogFragment = fragment as DialogFragment
                    dialogFragment.dismiss()
                }
                activity?.onBackPressed()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
