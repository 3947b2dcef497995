/*
 * Shows the success screen after an opt-in and lets the user share a generated image. The
 * description comes from the opt-in result held in the activity-shared ShopViewModel. The share
 * flow reads that same result to draw its title and subtitle onto a background bitmap, saves it as
 * an image and passes the URI to ToastHelper.grantUriPermission. That work runs on a background
 * thread and delivers results on the main thread. Pending share work is held in a
 * CompositeDisposable that is cleared with the view.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.util.DialogHelper.showResDialog
import com.alsabex.selfcare.util.FileUtils.getUriFromBitmap2 as toUriString
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.kddi.kdla.jp.R
import image.ImageOverlay.overlayText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import optin.OptInResponse
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import rxutil.addIfNotNull
import toast.ToastHelper
import app.dialog2.SafeDialogFragment

class OptInSuccessDialog : SafeDialogFragment() {

    private lateinit var tvDescription: TextView
    private lateinit var btnShare: Button
    private lateinit var btnCancel: TextView

    private var optInDetails: OptInResponse.Details? = null
    /**
     * Koin's sharedViewModel returns the activity's instance, so this dialog sees the opt-in
     * result stored by other screens.
     */
    private val shopViewModel: ShopViewModel by sharedViewModel()

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDismissOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_unlimited_data_opt_in_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvDescription = view.findViewById(R.id.txtUnlimitedSuccessDescription)
        btnShare = view.findViewById(R.id.btnUnlimitedSuccessShareIG)
        btnCancel = view.findViewById(R.id.btnUnlimitedSuccessCancel)

        // Each new result replaces the cached details and re-renders the HTML message; a null
        // message clears the text.
        shopViewModel.optInResult.observe(this) {
            optInDetails = it.details
            tvDescription.text = optInDetails?.message?.let { message ->
                SpannableTextFactory.htmlToSpanned(message)
            }
        }

        btnShare.setOnClickListener { onShareClick(this) }
        btnCancel.setOnClickListener { dismissSafely() }
    }

    fun onShareClick(dialog: OptInSuccessDialog) {
        AnalyticsTracker.sendSegmentEvent(
            R.string.opt_in_instagram_share_click,
            UserAction.click,
            ViewIdentifierType.uuid
        )
        // The analytics event is sent even when no result exists yet, and in that case the share
        // stops here.
        val optInRespose = shopViewModel.optInResult.value ?: return
        // defer runs BitmapLoader only on subscription, so with subscribeOn(io) the loading and
        // drawing happen off the main thread.
        val disposable = Observable.defer(BitmapLoader(dialog))
            .map { bgBmp ->
                // Draws the opt-in title and subtitle onto the share background
                var result = overlayText(
                    bgBmp,
                    optInRespose.details.title,
                    requireContext(),
                    0.75f,
                    30,
                    Color.WHITE,
                    true
                )
                // The subtitle is drawn onto the bitmap that already has the title, so the two
                // overlays depend on this order.
                result = overlayText(
                    result,
                    optInRespose.details.subtitle,
                    requireContext(),
                    0.8f,
                    30,
                    ContextCompat.getColor(requireContext(), R.color.cyan),
                    true
                )
                return@map result
            }
            .map {
                // A null URI throws here through !!, which reaches the error callback and shows
                // the generic error dialog.
                return@map toUriString(requireContext(), it, "ig_share_opt_in.png")!!
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastHelper.grantUriPermission(it, requireContext())
                dismissSafely()
            }, {
                // ActivityNotFoundException gets a toast; every other failure opens the
                // network-titled unknown-error dialog.
                if (it is ActivityNotFoundException) {
                    ToastHelper.showToast(R.string.instagram_not_installed_general, requireContext())
                } else {
                    showResDialog(
                        R.string.dialog_error_title_network,
                        requireContext(),
                        R.string.dialog_error_message_unknown
                    ).show()
                }
            })
        disposables.addIfNotNull(disposable)
    }

    override fun onDestroyView() {
        // Clearing disposes an unfinished share so its callbacks, which call requireContext(),
        // don't run after the view is gone. It also leaves the container usable if the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
