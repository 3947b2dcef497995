/*
 * Shows a discount add-on dialog whose data lives in DiscountAddonViewModel. The REQUEST_META
 * argument is copied into the view model, which loads the add-on when this fragment's lifecycle
 * reaches created and buys it when tvBtn is tapped. The inflated layout is bound to the view
 * model, and observers built with this fragment watch addonData, errorEvent and popupData. A
 * purchase popup ends in handleAction, which passes it to the host activity and dismisses the
 * dialog.
 */
package com.alsabex.selfcare.ui.dialog.discount

import android.app.Dialog
import com.alsabex.selfcare.discover.landing.LiveDataObserver
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver3
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.FragmentChangeObserver
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog2.SafeDialogFragment

class DiscountAddonDialogFragment : SafeDialogFragment() {

    internal val viewModel: DiscountAddonViewModel by viewModel()
    private lateinit var ivCloseDialog: ImageView
    internal lateinit var tvBtn: TextView
    internal lateinit var actionStatusView: TextView

    private var hostListener: FragmentFactory? = null

    /**
     * The host is picked up only if it implements each interface; otherwise that listener stays
     * null and its calls are skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory)
            hostListener = context
        if (context is PopupListener)
            popupListener = context
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        //get info from argument
        arguments?.getString("REQUEST_META")?.let {
            // Must run before the view model is added as a lifecycle observer, since its ON_CREATE
            // fetch reads requestMeta.
            viewModel.requestMeta = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        // The lifecycle is already past created here, so adding the observer replays ON_CREATE at
        // once and starts the fetch.
        lifecycle.addObserver(viewModel)
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_discount_addon_dialog,
            container,
            false
        )
        // 11 is the binding variable id of the view model
        viewDataBinding.setVariable(11, viewModel)
        // Lets the binding observe LiveData in the layout, tied to the view's lifetime.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        val rootView = viewDataBinding.root

        ivCloseDialog = rootView.findViewById(R.id.ivCloseDialog)
        tvBtn = rootView.findViewById(R.id.tvBtn)
        actionStatusView = rootView.findViewById(R.id.tvActionStatus)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        popupListener = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        viewModel.addonData.observe(this, LiveDataObserver(this, 3))
        viewModel.errorEvent.observe(this, FragmentChangeObserver(this, 2))
        viewModel.popupData.observe(this, FragmentLiveDataObserver3(this, 3))
        ivCloseDialog.setOnClickListener {}
        tvBtn.setOnClickListener {
            viewModel.onPurchase()

        }
    }

    /** The purchase's result popup (FragmentLiveDataObserver3 case 3): the host shows it and this dialog closes. */
    fun handleAction(popup: PopupModel?, dialog: Dialog?) {
        // With no PopupListener host the popup is dropped, yet the dialog still closes.
        popupListener?.showPopup(popup)
        dialog?.dismiss()
    }

    interface PopupListener {
        fun showPopup(popup: PopupModel?)
    }

    private var popupListener: PopupListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
