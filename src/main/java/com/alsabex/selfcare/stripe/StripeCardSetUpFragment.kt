/*
 * Shows the screen for adding or updating a credit card and walks the user through any gateway
 * redirect. When the view is created, the fragment asks StripeViewModel for a payment response. A
 * non-Stripe gateway opens WebViewActivity with the redirect URL under request code 1000. A
 * successful return shows a success dialog that reports back under code 1001 and asks the host to
 * refresh the profile. Closing that dialog, or any failed return, pops this fragment off the back
 * stack.
 */
package com.alsabex.selfcare.stripe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LayoutStripeCardFragmentBinding
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import app.dispatch2.ActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.CreditCardTracker
import app.user.UserPreferences
import app.util.AppUtils

class StripeCardSetUpFragment : MVVMBaseFragment() {

    /**
     * Only hasCreditCard() is read from this, and only to choose the toolbar title.
     */
    private val cardService: UserPreferences by inject()
    private val analytics: CreditCardTracker by inject()
    private val viewModel: StripeViewModel by viewModel()

    override fun getInitialMessage(): String = "StripeCardSetUpFragment"
    override fun getScreenTag() = "StripeCardSetUpFragment"
    /**
     * A user who already has a card sees the update title, and anyone else sees the add-card
     * title.
     */
    override fun getToolbarTitle(): String {
        val isEdit = cardService.hasCreditCard()

        return if (isEdit) {
            getString(R.string.screen_update_credit_card)
        } else {
            getString(R.string.add_card_now)
        }
    }

    override fun getViewModel(): BaseViewModel<*> = viewModel

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 1000 is the web view result started in onViewCreated, and 1001 is the success dialog's
        // result routed back by setTargetFragment below.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Show the success dialog
                val dialog = SphereDialogFragment.DialogBuilder.make {
                    title = getString(R.string.credit_card_dialog_success_title)
                    message = getString(R.string.credit_card_dialog_success_text)
                    positiveButton = getString(R.string.ok)
                }
                // Targeting this fragment with 1001 sends the dialog's result back into this
                // method, where the 1001 branch handles it.
                dialog.setTargetFragment(this@StripeCardSetUpFragment, 1001)
                // With this off, the dialog cannot be closed by pressing back or touching outside
                // it.
                dialog.isCancelable = false
                // The tag here must match the one passed to dismissFragmentByTag in the 1001
                // branch.
                AppUtils.showDialogIfAdded(this@StripeCardSetUpFragment, dialog, "SphereDialogFragment")

                // Ask the host to refresh the profile
                if (context is ActionListener) {
                    // The refresh action carries an empty Data payload and a null second argument.
                    val action = Action("refresh_profile", Action.Data())
                    (context as ActionListener).onActionResult(action, null)
                } else {
                    // This throw happens after the success dialog has already been shown.
                    throw IllegalStateException("Host activity must implement IActionTypeController")
                }
            } else {
                // Any other result, such as RESULT_CANCELED when the user leaves the web view,
                // closes this screen without a dialog.
                activity?.supportFragmentManager?.popBackStack()
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.dismissFragmentByTag(this@StripeCardSetUpFragment, "SphereDialogFragment")
                // The result is passed on to whatever target and request code the caller set on
                // this fragment; with no target, the safe call skips it.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            }
            // Always pop the fragment once the success dialog is closed
            activity?.supportFragmentManager?.popBackStack()
        }
        // The base class still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is not kept, so only its root view is returned.
        val binding = LayoutStripeCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing through viewLifecycleOwner stops updates once the view is destroyed, and a
        // response whose payment is null is ignored.
        viewModel.paymentResponse.observe(viewLifecycleOwner) { result ->
            result.payment?.let { payment ->
                if (payment.gateway == PaymentResponse.GateWay.stripe.name) {
                    // Nothing to do for the Stripe gateway on this screen
                } else {
                    val i = Intent(activity, WebViewActivity::class.java)
                    // If the redirect is null, the URL extra is stored as null.
                    i.putExtra("x-url", payment.redirect?.url)
                    i.putExtra("x-use-xauth", true)
                    i.putExtra("exit_url", "/updateCardSuccess");
                    // The result of this activity comes back to onActivityResult with code 1000.
                    startActivityForResult(i, 1000)
                }
            }

        }
        // A new fetch starts each time the view is created, so a recreated view issues a fresh
        // request.
        viewModel.fetchPaymentResponse()
        analytics.trackScreenLoaded("StripeCardSetUpFragment")
    }

    /**
     * create only attaches the given arguments, which may be null, to a new instance.
     */
    object Factory {
        @JvmStatic
        fun create(args: Bundle?): StripeCardSetUpFragment =
                StripeCardSetUpFragment().apply {
                    arguments = args
                }
    }

    companion object {
        const val UNSET = 0
    }

}
