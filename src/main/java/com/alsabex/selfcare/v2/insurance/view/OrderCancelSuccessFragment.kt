/*
 * Shows the outcome of an insurance cancellation as either a success or a failure screen.
 * onCreateView reads the title, description and outcome from the arguments, and onViewCreated uses
 * them to pick the tracking event, icon, button label and timestamp visibility.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkRouter
import org.koin.android.ext.android.inject
import insurance.tracking.AnalyticsTracker
import dateutil.DateFormatUtils
import app.dialog2.ClickDispatcher
import java.time.ZonedDateTime

class OrderCancelSuccessFragment : BaseFragment() {

    private val trackerLazy = inject<AnalyticsTracker>()

    var listener: DeeplinkRouter.DeeplinkContainer? = null

    var titleText: String? = null
    var descText: String? = null
    /**
     * Stays true only when no arguments Bundle is given; with arguments, a missing ARGS_IS_SUCCESS
     * key reads as false and shows the failure screen.
     */
    var isSuccess: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as DeeplinkRouter.DeeplinkContainer
    }

    override fun getScreenTag(): String = "OrderCancelSuccessFragment"

    override fun getInitialMessage(): String = "${getScreenTag()}"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_insurance_success, container, false)

        arguments?.run {
            // Inside run the receiver is the Bundle, but getString with a resource ID resolves to
            // the fragment's method, so missing texts fall back to the cancellation strings; with
            // no arguments at all, both texts stay null.
            titleText = getString(ARGS_TITLE_STRING) ?: getString(R.string.cancel_success_title)
            descText = getString(ARGS_DESCRIPTION_STRING) ?: getString(R.string.cancel_success_desc)
            isSuccess = getBoolean(ARGS_IS_SUCCESS)
        }

        return inflateBaseLayout(inflater, inflate, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isSuccess) {
            trackerLazy.value.trackSuccessView()
        }
        else {
            trackerLazy.value.trackFailureView()
        }

        view.findViewById<Button>(R.id.btnPrimary)
            .setOnClickListener(ClickDispatcher(13, this))

        val iv = view.findViewById<ImageView>(R.id.ivIcon)
        (Glide.with(iv) as GlideRequestManager)
            .load(if (isSuccess) R.drawable.tick_success else R.drawable.failed)
            .error(android.R.drawable.ic_menu_info_details)
            .into(iv)

        view.findViewById<TextView>(R.id.tvTitle).text = titleText
        view.findViewById<TextView>(R.id.tvMessage).text = descText
        view.findViewById<Button>(R.id.btnPrimary).text = if (isSuccess) getString(R.string.continue_) else getString(R.string.sphere_topup_fail_button)

        view.findViewById<TextView>(R.id.tvTimestamp).apply {
            // The timestamp is shown only on the failure screen, holding the current time in the
            // "d MMM, h.mma" pattern.
            visibility = if (isSuccess) View.GONE else View.VISIBLE
            text = DateFormatUtils.format(ZonedDateTime.now(), "d MMM, h.mma")
        }
    }

    companion object {
        /**
         * These are the argument keys read in onCreateView; callers build the Bundle with these
         * names.
         */
        const val ARGS_TITLE_STRING = "titleString"
        const val ARGS_DESCRIPTION_STRING = "descString"
        const val ARGS_IS_SUCCESS = "successScreen"
    }
}
