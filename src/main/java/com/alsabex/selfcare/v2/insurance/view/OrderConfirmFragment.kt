/*
 * Shows the last, confirmation screen of the insurance buy flow: it inflates its layout inside the
 * base layout, logs a confirm view, and fills the amount, the next day's date and the disclaimer.
 * The amount and the disclaimer come from its arguments. The continue button asks the enclosing
 * buy fragment to close this screen; if the parent is some other fragment, the tap does nothing.
 */
package com.alsabex.selfcare.v2.insurance.view

import insurance.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import java.util.Calendar

class OrderConfirmFragment : BaseFragment() {
    override fun getInitialMessage(): String = "OrderConfirmFragment"
    /**
     * Holds the injected analytics tracker, which is resolved on first use in onViewCreated.
     */
    private val viewModel: AnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_insurance_order_confirmation, container, false)
        return inflateBaseLayout(inflater, layout, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackConfirmView()

        view.findViewById<Button>(R.id.continue_button).setOnClickListener {
            // hostListener is read again on each tap, so the parent is looked up only when the
            // button is clicked.
            hostListener?.closeFragment(this)
        }

        // With no arguments or no insurance_value key, the text is set to null and shows empty.
        view.findViewById<TextView>(R.id.amount_info).text = arguments?.getString("insurance_value")

        // Tomorrow's date
        view.findViewById<TextView>(R.id.date_info).text = Calendar.getInstance().run {
            // Adding one day rolls over the end of a month or year, so 31 December becomes 1
            // January before it is formatted.
            add(Calendar.DATE, 1)
            MiscUtils.formatMonthDay(time)
        }

        view.findViewById<TextView>(R.id.order_confirmation_disclaimer).text = arguments?.getString("insurance_confirmation_label")
    }

    override fun getScreenTag(): String = "OrderConfirmFragment"

    /** The buy flow that shows this screen: closing it ends the flow. */
    private val hostListener: InsuranceBuyFragment? get() = parentFragment as? InsuranceBuyFragment

    companion object {
        const val TAG = "OrderConfirmFragment"
    }
}
