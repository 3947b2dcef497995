/*
 * Shows how a passport activation ended, based on the bundle built by
 * SphereActivatePassportFragment. When "is_error" is true, it shows the error layout with
 * "error_msg" or a default label. Otherwise it shows the success layout, using the
 * PassportActivateResponse under "success_msg" for the title, image and message. Every button on
 * either layout finishes the host through ScreenHost. The matching tracker event is sent once per
 * bind.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ScreenHost
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import jalvanix.PassportTracker
import viewmodel.ByteViewModel

internal class SphereActivatePassportResultFragment :
    SphereArcedMVVMFragment() {
    companion object {
        const val UNSET = 0
    }
    override fun getScreenTag(): String = "SphereActivatePassportResultFragment"
    private val viewModel: ByteViewModel by inject()
    private val tracker: PassportTracker by inject()
    private var listener: ScreenHost? = null

    override fun getViewModel(): BaseViewModel<*> {
        return viewModel
    }

    override fun getInitialMessage(): String {
        return "SphereActivatePassportResultFragment"
    }

    override fun getContentLayoutRes(): Int = R.layout.sphere_activate_passport_result_layout

    override fun bindContent(view: View, savedInstanceState: Bundle?) {

        // No data is loaded here, so the base view model is marked as loaded straight away.
        viewModel.hasLoaded.value = true
        viewModel.isFirstVisit.value = false

        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        // Missing arguments or a missing key give false, which leads into the success branch.
        val isError = arguments?.getBoolean("is_error") == true
        if (isError) {
            setArcTitleText(getString(R.string.sphere_loader_error_title))
            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.GONE
            val subTitle = view.findViewById<TextView>(R.id.subtitle_text)
            // Falls back to the default label when no message was passed, for example when the
            // exception had none.
            val errorMsg = arguments?.getString("error_msg")
                ?: getString(R.string.sphere_success_activation_error_label)
            subTitle.text = errorMsg
            view.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
                listener?.finish()
            }
            // Sends the failure view event only on the error path.
            tracker.trackViewActivationFailure()
        } else {
            setConfettiVisible(isVisible = true)
            // A non-error bundle must carry the response, or binding throws here.
            val success =
                arguments?.getParcelable<PassportActivateResponse>("success_msg")
                    ?: throw NullPointerException("Passport Activate Response missing")
            setArcTitleText(success.title)
            view.findViewById<LinearLayout>(R.id.lPassportError).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.lPassportSuccess).visibility = View.VISIBLE

            // The image URL may be null, and the placeholder shows until an image loads.
            GlideApp.with(view)
                .load(success.image?.url)
                .placeholder(R.drawable.image_placeholder)
                .into(view.findViewById<ImageView>(R.id.iVSuccess))
            view.findViewById<TextView>(R.id.tVSuccessLabel).text = success.message
            // Both success buttons do the same thing and close the flow through the host.
            view.findViewById<Button>(R.id.btnGoPassport).setOnClickListener {
                listener?.finish()
            }
            view.findViewById<Button>(R.id.tvLater).setOnClickListener {
                listener?.finish()
            }
            tracker.trackViewActivationSuccess()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With a host that is not a ScreenHost, the listener stays null and the buttons do
        // nothing.
        listener = context as? ScreenHost
    }

    object Factory {
        /**
         * The bundle should hold "is_error" with "error_msg", or a PassportActivateResponse under
         * "success_msg".
         */
        fun newInstance(bundle: Bundle): SphereActivatePassportResultFragment {
            val fragment = SphereActivatePassportResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
