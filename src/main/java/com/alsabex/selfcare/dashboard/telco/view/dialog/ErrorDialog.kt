/*
 * Shows a full-screen dialog for a dashboard error card whose action is an overlay. onAttach takes
 * the host context as navigation target and retry listener when it implements them. onCreate reads
 * the arguments and dismisses at once if there is no data or the action isn't an overlay.
 * onCreateView shows the overlay image and wires its tap, and onStart applies cancelability and
 * full-window size. A tap navigates to the overlay's deep link, then either asks the host to retry
 * or dismisses, depending on the error code.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.kddi.kdla.jp.R
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.deeplink.NavigationListener as NavigationHost
import app.dialog2.SafeDialogFragment
import app.ui.widget.DebouncedClickListener

class ErrorDialog : SafeDialogFragment() {
    interface Listener {
        fun onRetry()
    }

    private var errorData: DashboardErrorData? = null
    /**
     * Defaults to 0 when the "code" argument is missing; only -44001 changes what a tap does.
     */
    private var errorCode: Int? = 0
    private var actionListener: NavigationHost? = null
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Either reference stays null when the host doesn't implement that interface, and the tap
        // then skips that call.
        if (context is NavigationHost) {
            actionListener = context
        }
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        errorData = arguments?.getParcelable("dialog_data_key")
        errorCode = arguments?.getInt("code", 0)
        errorData?.let {
            errorData = it
        } ?: run {
            dismissAllowingStateLoss()
        }
        // A null action type also falls into else, so only OVERLAY cards stay open after creation.
        when (errorData?.cardAction?.type) {
            CardAction.Type.OVERLAY -> {
                // overlay cards stay open
            }
            else -> {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_error_dashboard_layout, container, false).apply {
            val errorImageView = findViewById<ImageView>(R.id.dialog_error_dashboard_image)
            ImageLoader
                .with(this@ErrorDialog)
                .load(errorData?.cardAction?.overlayData?.imageUrl)
                .apply(ImageRequestOptions().diskCacheStrategy(CacheStrategy.AUTOMATIC))
                .into(errorImageView)
            errorImageView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    // A missing deep link is passed as an empty string, and success is null when
                    // no navigation host is attached.
                    val success = actionListener?.onNavigate(
                        errorData?.cardAction?.overlayData?.deepLink.orEmpty(),
                        null
                    )
                    // With -44001 the host is asked to retry and the dialog stays open whatever
                    // navigation returned; otherwise it closes only if navigation reported true.
                    when (errorCode) {
                        -44001 -> {
                            listener?.onRetry()
                        }
                        else -> {
                            if (success == true) {
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back press dismisses only when the overlay data is marked dismissible; missing data
            // means the dialog is not cancelable.
            setCancelable(errorData?.cardAction?.overlayData?.dismissible ?: false)
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
