/*
 * Shows the screen for sending a support e-mail. It supplies the base fragment with the layout id,
 * the FaqDefaultState view model from Koin and its screen tag. In onViewReady it turns off swipe
 * refresh, sets up the toolbar and back navigation, and wires the send button to a ClickListener
 * that gets this fragment as its ContactSupportView.
 */
package com.alsabex.selfcare.v2.faq.view

import android.os.Bundle
import android.view.View
import app.dialog2.ClickListener
import app.support.ContactSupportView
import app.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.faq.viewmodel.FaqDefaultState
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple [Fragment] subclass.
 */
class SendEmailTicketFragment : MVVMBaseFragmentV2(), ContactSupportView {
    private val layoutId = R.layout.fragment_send_email_ticket



    private val viewModel: FaqDefaultState by viewModel()

    /** The screen's view: its context writes the e-mail (ClickListener kind 6). */
    override val root: View
        get() = requireView()

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun getViewModel(): BaseActionViewModel<*, *> {
        return viewModel
    }

    override fun getInitialMessage() = "SendEmailTicketFragment"

    /**
     * Data handed in here is dropped.
     */
    override fun <T> handleData(data: T) {

    }

    override fun getScreenTag(): String? {
        return "SendEmailTicketFragment"
    }

    override fun onViewReady(view: View, savedInstance: Bundle?) {
        setSwipeRefreshEnabled(false)
        setToolbarVisible2(true)
        errorLayoutVisible = true
        initToolbarNavigation()
        setToolbarBackIcon()
        view.findViewById<View>(R.id.send_support_email).setOnClickListener(ClickListener(6, this))
    }


    companion object Factory {
        fun newInstance(bundle: Bundle?): SendEmailTicketFragment {
            return SendEmailTicketFragment().apply {
                // A null bundle leaves the fragment with no arguments.
                arguments = bundle
            }
        }
    }
}
