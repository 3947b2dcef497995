/*
 * Shows the early-upgrade screen for a number being ported in, with a submit button whose enabled
 * state also drives a progress spinner. While the fragment is started it listens for account
 * events: onStart registers the callbacks and calls retryLoad, and onStop unregisters them and
 * clears the disposables. A loaded port-in status either fills a disclaimer with bold parts and
 * reveals the content, or shows an error. A saved account re-enables the button and passes the
 * stored status to the host activity, which must implement PortInStatusListener because onAttach
 * casts to it.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.callback.AccountCallbacks
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import portin.listener.PortInStatusListener
import state.ErrorState
import analytics.EventTracker
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EarlyUpgradeFragment : BaseFragment(), BaseFragment.RetryListener {

    companion object Factory {

        val TAG: String = EarlyUpgradeFragment::class.java.simpleName

        /**
         * Builds the fragment with the given arguments. A null args simply leaves arguments null.
         */
        fun newInstance(args: Bundle?): EarlyUpgradeFragment {
            val fragment = EarlyUpgradeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is set in onAttach from the host context. Reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: PortInStatusListener
    /**
     * Holds the last status delivered by onPortInStatusLoaded. onAccountSaved forwards it only
     * when it is non-null.
     */
    var portInStatus: PortInStatusModel? = null
    val disposables = CompositeDisposable()
    /**
     * This is true while the submit button is disabled. usesCustomToolbar returns it, so the
     * toolbar choice follows the submit state.
     */
    private var isSubmitting = false
    override fun getScreenTag(): String = TAG
    override fun getInitialMessage(): String = "Circles Switch Early Upgrade"
    override fun getToolbarTitle(): String = getString(R.string.early_upgrade_fragment_title)
    override fun usesCustomToolbar(): Boolean = isSubmitting
    /**
     * A retry from the base retry state refreshes the account rather than calling retryLoad.
     */
    override fun onRetry() {
        dependency.accounts.account.refresh()
    }

    /**
     * Every write to isSubmitButtonEnabled runs SubmitButtonEnabledDelegate.afterChange, which
     * toggles the button, the spinner and isSubmitting together.
     */
    private val submitButtonEnabled = SubmitButtonEnabledDelegate(true)
    internal var isSubmitButtonEnabled by submitButtonEnabled

    private val accountCallbacks = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onAccountSaved(result: ErrorState) {
            // The button is re-enabled on every save result, success or failure, so the user can
            // submit again.
            isSubmitButtonEnabled = true
            if (result.success) {
                portInStatus?.let { onSuccess.onPortInStatusChanged(it) }
            } else {
                showErrorDialog(result.code, result.exception)
            }
        }

        override fun onPortInStatusLoaded(result: ErrorState, portInStatus: PortInStatusModel?) {
            // A success that carries a null status falls through both branches and changes nothing
            // on screen.
            if (result.success) {
                if (portInStatus != null) {
                    this@EarlyUpgradeFragment.portInStatus = portInStatus
                    val details = portInStatus.getPortInState()
                    // Only these four statuses count as in progress. Any other status, or a
                    // missing donor network or activation date, shows the exception dialog
                    // instead.
                    val inProgressStatus = listOf("IN_PROGRESS", "WAITING", "WAITING_APPROVE", "WAITING_RETRY").contains(details.status)
                    val donorNetwork = details.currentDonorNetwork
                    val earliestActivationDate = details.availableActivationDate

                    if (inProgressStatus && donorNetwork != null && earliestActivationDate != null) {
                        view?.findViewById<ScrollView>(R.id.cc_earlyupgrade_fragment_main_container)?.visibility = View.VISIBLE
                        val donorNetworkName = donorNetwork.name
                        // For example, countryCode 65 and portingNumber 91234567 give "+65
                        // 91234567", which is later located in the disclaimer and made bold.
                        val phoneNumberDisclaimer = "+${details.countryCode} ${details.portingNumber}"
                        val earliestActivationDateDisclaimer = MiscUtils.formatMonthDay(earliestActivationDate)
                        // An empty formatted date drops the whole date clause, so the disclaimer
                        // gets an empty string in that slot.
                        val earliestActivationDateDisclaimer2 = if (earliestActivationDateDisclaimer.isEmpty()) {
                            ""
                        } else {
                            getString(R.string.early_upgrade_disclaimer_date, earliestActivationDateDisclaimer)
                        }
                        val disclaimerString = getString(R.string.early_upgrade_disclaimer, donorNetworkName, phoneNumberDisclaimer, earliestActivationDateDisclaimer2)
                        // indexOf finds the first place the number text appears, and the bold span
                        // covers start to start plus length. For example, start 30 and length 12
                        // bold characters 30 to 42.
                        val phoneNumberStartIndex = disclaimerString.indexOf(phoneNumberDisclaimer)
                        val phoneNumberEndIndex = phoneNumberStartIndex + phoneNumberDisclaimer.length
                        val disclaimerSpannable = SpannableString(disclaimerString)
                        disclaimerSpannable.setSpan(StyleSpan(Typeface.BOLD), phoneNumberStartIndex, phoneNumberEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The date is bolded only when it is non-empty, because indexOf of an
                        // empty string would match at 0 and give a zero-length span.
                        if (!earliestActivationDateDisclaimer.isEmpty()) {
                            val earliestActivationDateStartIndex = disclaimerString.indexOf(earliestActivationDateDisclaimer)
                            val earliestActivationDateEndIndex = earliestActivationDateStartIndex + earliestActivationDateDisclaimer.length
                            disclaimerSpannable.setSpan(StyleSpan(Typeface.BOLD), earliestActivationDateStartIndex, earliestActivationDateEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        view?.findViewById<TextView>(R.id.cc_earlyupgrade_fragment_plan_disclaimer)?.text = disclaimerSpannable
                        showContent()
                        EventTracker.track("circlesSwitchUpgradeSubmitSuccess", "Circles Switch", "Upgrade Submit Success", "", 0)
                    } else {
                        // showExceptionDialog may return null, so show is called only on a real
                        // dialog.
                        DialogHelper.showExceptionDialog(requireActivity(), null)?.show()
                    }
                }
            } else {
                // A failed load switches to the retry state, whose retry calls onRetry.
                showRetryState(result)
                EventTracker.track("circlesSwitchUpgradeSubmitFailure", "Circles Switch", "Upgrade Submit Failure", "", 0)
            }
        }
    }

    private lateinit var ccEarlyupgradeFragmentPositiveButtonProgressBar: ProgressBar
    fun getPositiveButton(): TextView = ccEarlyupgradeFragmentPositiveButton
    private lateinit var ccEarlyupgradeFragmentPositiveButton: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // PortInStatusListener, so this fragment can only live in such an activity.
        onSuccess = context as PortInStatusListener
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.cc_earlyupgrade_fragment, container, false)

        // Both views must be bound here, before afterChange can touch them. Otherwise the lateinit
        // access would throw.
        ccEarlyupgradeFragmentPositiveButtonProgressBar = contentView.findViewById(R.id.cc_earlyupgrade_fragment_positive_button_progress_bar)
        ccEarlyupgradeFragmentPositiveButton = contentView.findViewById(R.id.cc_earlyupgrade_fragment_positive_button)
        getPositiveButton().setOnClickListener(ViewClickDispatcher(12, this))
        // The content view is wrapped in the base layout, and that wrapper is what gets returned
        // to the framework.
        return inflateBaseLayout(inflater, contentView, container, true, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop has already cleared the container, so this disposes only what was added since
        // then. After dispose, later additions are disposed at once.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        // Callbacks are registered only between onStart and onStop, so results that arrive while
        // stopped are not delivered here.
        dependency.events.listeners.register(accountCallbacks, null)
        retryLoad()
    }

    override fun onStop() {
        super.onStop()
        dependency.events.listeners.unregister(accountCallbacks)
        // clear disposes the current subscriptions but, unlike dispose, keeps the container usable
        // for the next onStart.
        disposables.clear()
    }

    /**
     * Keeps the button, the spinner, the alpha and isSubmitting in step with the Boolean property
     * whenever its value is written.
     */
    private inner class SubmitButtonEnabledDelegate(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Without a view, only the stored value changes; the widgets and isSubmitting are left
            // as they were.
            if (view != null) {
                if (newValue) {
                    ccEarlyupgradeFragmentPositiveButton.isEnabled = true
                    ccEarlyupgradeFragmentPositiveButtonProgressBar.visibility = View.GONE
                    // Enabled means full opacity over 200 ms. Disabled fades the button to 0.4 and
                    // shows the spinner.
                    ccEarlyupgradeFragmentPositiveButton.animate()?.alpha(1.0f)?.setDuration(200)
                    isSubmitting = false
                } else {
                    ccEarlyupgradeFragmentPositiveButtonProgressBar.visibility = View.VISIBLE
                    ccEarlyupgradeFragmentPositiveButton.isEnabled = false
                    ccEarlyupgradeFragmentPositiveButton.animate().alpha(0.4f).setDuration(200)
                    isSubmitting = true
                }
            }
        }
    }
}
