/*
 * Shows the entertainer product screen and the dialogs around a purchase. onParamsChanged asks the
 * view model for products for the current code and skuMode. When an item is chosen,
 * onActionSelected either hands a non-null action to the listener or opens
 * EntertainerConfirmDialogFragment with the offer and code. onViewCreated observes paymentResult
 * and errorMessage and shows centered dialogs for them. Only the dialog for a successful payment
 * uses this fragment as its listener, so only its button closes this screen.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.kddi.kdla.jp.R
import java.util.Locale

class EntertainerFragment : BaseEntertainerFragment(),
    CustomDialog.DialogConfig.DialogListener {

    override fun getInitialMessage(): String? = "EntertainerFragment"
    override fun getScreenTag(): String? = "EntertainerFragment"

    override fun onParamsChanged() {
        super.onParamsChanged()
        // Fetches again on every parameter change, so the list follows the current code and
        // skuMode.
        getViewModel().getProducts(getCode(), skuMode)
    }

    override fun onActionSelected(action: Action?, result: EntertainerResponse.Result?) {
        // A direct action goes to the listener with no result. The confirm dialog opens when there
        // is no action or no listener.
        if (action != null && listener != null) {
            listener!!.onActionResult(action, null)
        } else {
            val fragmentManager: FragmentManager = childFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // An earlier dialog under the same "dialog" tag is removed in the same transaction
            // that shows the new one.
            val fragment: Fragment? = childFragmentManager.findFragmentByTag("dialog")
            if (fragment != null) {
                transaction.remove(fragment)
            }
            // The transaction goes on the back stack, so popping the back stack reverses the add.
            transaction.addToBackStack(null)
            val newFragment = EntertainerConfirmDialogFragment()
            val args = Bundle()
            // These keys must match the ones the dialog reads in onCreateView.
            args.putParcelable("x-result", result)
            args.putString("x-code", getCode())
            newFragment.arguments = args
            newFragment.dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )//force full screen layout
            newFragment.show(transaction, "dialog")
            tracker.trackPopupOpen(getCode())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().paymentResult.observe(viewLifecycleOwner) {
            if (it != null) {
                val dialog = CustomDialog.DialogConfig()
                dialog.centered = true
                dialog.title = it.title
                dialog.description = it.message
                // The button label comes from the result's action title. When that is absent, the
                // localized okay string is used.
                val okay = it.action?.title ?: getString(R.string.okay)
                dialog.title2 = okay

                // The status is uppercased before matching, so "success" or "Success" also match
                // "SUCCESS". A null status falls to the else branch.
                when (it.status?.uppercase(Locale.getDefault())) {
                    "SUCCESS" -> {
                        dialog.primaryListener = this
                        dialog.show(context)
                    }
                    else -> {
                        // Every other status shows the same dialog with no listener, so pressing
                        // its button leaves this screen open.
                        dialog.primaryListener = null
                        dialog.show(context)
                    }
                }
            }
        }

        getViewModel().errorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                val dialog = CustomDialog.DialogConfig()
                dialog.centered = true
                dialog.title = it.title
                dialog.description = it.message
                dialog.title2 = getString(R.string.okay)
                dialog.show(context)
            }
        }
    }

    /**
     * Reached only from the success dialog. It closes this screen by its tag.
     */
    override fun onDialogPositiveClick(dialog: CustomDialog?, view: View): Boolean {
        closeFragment("EntertainerFragment", true, false)
        return true
    }

    object Factory {
        fun newInstance(
            bundle: Bundle?
        ): EntertainerFragment {
            // The bundle is set as given. A null bundle leaves the fragment without arguments.
            val fragment = EntertainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
