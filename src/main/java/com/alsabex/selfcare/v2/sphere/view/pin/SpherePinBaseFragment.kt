/*
 * Runs a four-digit PIN entry screen that subclasses finish by supplying the view model, the
 * stored PIN and where to navigate. bindContent wires the field to the view model: each edit goes
 * to pinChange, and the view model's pinValid result comes back to choose valid or invalid
 * navigation. It also builds a biometric prompt when the device allows it; a successful scan takes
 * the same valid-PIN path. Visibility flags, hint and error resources flow from view model
 * LiveData into the views, and setUserVisibleHint picks biometrics or the keyboard when the page
 * becomes visible.
 */
package com.alsabex.selfcare.v2.sphere.view.pin

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.j_2
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.Observer
import biometric.BiometricCryptoFactory
import biometric.BiometricManagerCompat
import com.alsabex.selfcare.ui.UIController
import com.alsabex.selfcare.util.TextViewUtils
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import app.ui.binding.PinEntryBindingBase
import app.ui.binding.EnterPinBinding
import androidx.databinding.DataBindingUtil
import android.view.inputmethod.EditorInfo
import android.view.KeyEvent
import android.widget.TextView
import executor.MainLooperExecutor
import fingerprint.LegacyBiometricManager
import toast.ToastHelper
import dialer.DialerLauncher
import logging.AppLogger

abstract class SpherePinBaseFragment : SphereArcedMVVMFragment() {

    /**
     * Subclasses must return a view model usable before bindContent runs, since bindContent reads
     * and writes its LiveData at once.
     */
    abstract val pinViewModel: SpherePinBaseViewModel<*>
    /**
     * Assigned in bindContent, so hideKeyboard, showKeyboard and setUserVisibleHint all depend on
     * bindContent having run first.
     */
    lateinit var binding: PinEntryBindingBase
    /**
     * Stays null when there is no activity, when the device cannot authenticate, or when the lock
     * screen is not secure; the secondary button then does nothing.
     */
    internal var biometricPrompt: BiometricPrompt? = null
    /**
     * Get the stored PIN, to check input against
     */
    abstract fun getStoredPin() : String?

    override fun getContentLayoutRes(): Int {
        return R.layout.fragment_sphere_pin_base
    }

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        EnterPinBinding(DataBindingUtil.getDefaultComponent(), view).also {
            binding = it
            it.lifecycleOwner = this
            pinViewModel.hasLoaded.value = true
            pinViewModel.isFirstVisit.value = false
            it.pinInput.setOnEditorActionListener(EditorActionListener())
            // A null value counts as invalid. Only an explicit true hides the keyboard and moves
            // on.
            // A result left over from an earlier view is not acted on again.
            var skipStored = pinViewModel.pinValid.value != null
            // Tied to viewLifecycleOwner, so the observer is removed with the view and is not
            // added twice when the view is rebuilt.
            pinViewModel.pinValid.observe(viewLifecycleOwner, Observer { isValidPin ->
                if (skipStored) {
                    skipStored = false
                    return@Observer
                }
                if (isValidPin == true) {
                    hideKeyboard()
                    doValidPinNavigation()
                } else {
                    doInvalidPinNavigation()
                }
            })

            // Must be set before the user types, because pinChange compares input against
            // savedPin.
            pinViewModel.savedPin = getStoredPin()
            biometricPrompt = activity?.run {
                // From API 29 the platform BiometricManager is used, otherwise the legacy wrapper;
                // each branch throws if its permission is reported missing.
                val biometricMgr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!ToastHelper.hasPermission(this, "android.permission.USE_BIOMETRIC")) {
                        throw RuntimeException("Please check your manifest \"uses_permission\" flags")
                    }
                    AppLogger.tag("BiometricMgrCompat").debug("Using CurrentBiometricManager")
                    BiometricManagerCompat.Current(getSystemService(BiometricManager::class.java))
                } else {
                    if (!ToastHelper.hasPermission(this, "android.permission.USE_FINGERPRINT")) {
                        throw RuntimeException("Please check your manifest \"uses_permission\" flags")
                    }
                    AppLogger.tag("BiometricMgrCompat").debug("Using LegacyBiometricManager")
                    BiometricManagerCompat.Legacy(LegacyBiometricManager(this))
                }
                val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // Both conditions are required; failing either leaves the prompt null and logs a
                // warning.
                if (biometricMgr.canAuthenticate() && keyguardManager.isKeyguardSecure) {
                    // Success reuses doValidPinNavigation; errors go to toastBiometricErrorMsg.
                    BiometricPrompt(this,
                            MainLooperExecutor(mainLooper),
                            BiometricCryptoFactory.Callback(
                                    this@SpherePinBaseFragment::doValidPinNavigation,
                                    this@SpherePinBaseFragment::toastBiometricErrorMsg))
                } else {
                    AppLogger.warn("Lock screen security not enabled in Settings")
                    null
                }
            }
            /**
             * Set up the UI
             */
            it.secondaryButton.setOnClickListener {
                biometricPrompt?.authenticate(
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.sphere_pin_biometric_prompt_title))
                        .setNegativeButtonText(getString(R.string.common_cancel))
                        .build()
                )
            }
            it.primaryButton.setOnClickListener {
                doResetNavigation()
            }
            // Button visibility follows tryBiometric, so setting it false on a biometric error
            // hides the button.
            pinViewModel.getTryBiometric().observe(this, Observer { enabled ->
                j_2.setVisible(it.secondaryButton, enabled)
            })
            pinViewModel.getResetPin().observe(this, Observer { enabled ->
                j_2.setVisible(it.primaryButton, enabled)
            })
            pinViewModel.getHintResId().observe(this, Observer { hintArc ->
                binding.titleText.setText(hintArc)
            })
            // The error resource becomes the arc title rather than the hint text.
            pinViewModel.getErrorCode().observe(this, Observer { errArc ->
                setArcTitleRes(errArc)
            })
            // Each edit reaches pinChange first; at four characters the view model validates after
            // a delay and then posts an empty input.
            TextViewUtils.setTextChangeListener(it.pinInput) { input, _, _, _ ->
                val pinStr = input.toString()
                pinViewModel.pinChange(pinStr)
                pinViewModel.pinInput.value = pinStr
            }
            pinViewModel.pinInput.observe(this, Observer { input ->
                if (binding.pinInput.text.toString() != input) {
                    binding.pinInput.setText(input)
                }
            })
        }
    }

    private fun hideKeyboard() {
        activity?.let { DialerLauncher.hideSoftKeyboard(it, binding.pinInput) }
    }

    private fun toastBiometricErrorMsg(errCode: Int, errStr: CharSequence) {
        // Only these codes turn biometrics off and show the message; any other code, such as a
        // user cancel, is ignored.
        when (errCode) {
            BiometricPrompt.ERROR_HW_UNAVAILABLE,
            BiometricPrompt.ERROR_TIMEOUT,
            BiometricPrompt.ERROR_NO_SPACE,
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_VENDOR,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
            BiometricPrompt.ERROR_NO_BIOMETRICS,
            BiometricPrompt.ERROR_HW_NOT_PRESENT,
            -> {
                pinViewModel.getTryBiometric().value = false
                context?.let { ToastHelper.showToast(it, errStr.toString()) }
            }
        }
    }

    fun showKeyboard() {
        activity?.let {
            // SHOW_FORCED keeps the keyboard up until it is closed explicitly.
            val providerType = InputMethodManager.SHOW_FORCED
            binding.pinInput.requestFocus()
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(providerType, NO_VALUE)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (pinViewModel.getTryBiometric().value == true) {
                // Posting defers the click until the view's message queue runs, so the prompt
                // opens after the page has settled; otherwise the keyboard is shown.
                binding.root.post { binding.secondaryButton.performClick() }
            } else {
                showKeyboard()
            }
        }
    }

    /**
     * Called whenever a non-null validation result is not true, including each wrong four-digit
     * entry.
     */
    abstract fun doInvalidPinNavigation()

    /**
     * Called both for a matching PIN and for a successful biometric scan.
     */
    abstract fun doValidPinNavigation()

    /** The reset button opens the PIN reset flow (12016, as ActionClickListener 19 does). */
    open fun doResetNavigation() {
        (activity as? UIController)?.createFragmentForTab(12016, false)
    }

    /** The keyboard's done key closes the keyboard; the PIN itself is checked as it is typed. */
    inner class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning false for other actions leaves them to default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) return false
            hideKeyboard()
            return true
        }
    }

    companion object {
        /**
         * Passed as the hide flags to toggleSoftInput, meaning no flags.
         */
        const val NO_VALUE = 0
    }
}
