/*
 * Handles clicks for many unrelated screens through one View.OnClickListener, where the integer
 * kind given at construction picks a branch and target is cast to the screen object that branch
 * works on. Each branch first records the click with ClickTracker and then acts on that screen's
 * own fields and methods: validating a form, showing dialogs, starting a request, launching a
 * browser sign-in or building and sharing an image. The listener holds no state beyond kind and
 * target, so the caller must pair each kind with the matching target type.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.login.LoginSNSFragment
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialogFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation

import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsTracker
import lt.AuthManager
import authrequest.AuthRequest
import androidx.browser.customtabs.CustomTabsIntent
import tracking.ClickTracker
import app.circles.tracking.router
import config.ApiConfig
import ui.chat.rating.RatingChatDialog
import toast.ToastHelper

/**
 * The pairing of kind and target is not checked when the listener is built; a target of the wrong
 * type for its kind fails with ClassCastException only when the view is clicked.
 */
class ActionClickListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    /**
     * Every branch, including the else branch, calls ClickTracker.trackClick(view) before its own
     * work, so the click is recorded even when the later validation or request does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as OptInDialog).apply {
                ClickTracker.trackClick(view)
                OptInDialog.trackClick(R.string.opt_in_confirm_click)
                // The opt-in call uses the promo id read from the remote config's opt-in dialog at
                // click time, not one stored when the dialog was built.
                shopViewModel.optIn(optInRemoteConfig.getOptInDialog().promoId)
            }
            1 -> (target as InsuranceDeviceInfoFragment).apply {
                ClickTracker.trackClick(view)
                tracker.router.trackDeviceInfoNextClick()
                // Position 0 of each spinner counts as nothing chosen; a null spinner yields null
                // here, which does not equal 0, so that check passes.
                val selectedBrand: Int? = brandSpinner?.selectedItemPosition
                val selectedModel: Int? = modelSpinner?.selectedItemPosition
                val termsChecked: Boolean = checkBox.isChecked

                // The checks run in order and stop at the first failure, so only one dialog is
                // shown per click; with neither brand nor model chosen, only the missing-brand
                // message appears.
                val hasDeviceInfo = when {
                    selectedBrand == 0 -> {
                        // getString needs the fragment to be attached, so the dialog is skipped
                        // when it is not, but the branch still yields false and blocks navigation.
                        if (isAdded) {
                            val builder = CustomDialog.Builder()
                            builder.isCentered = true
                            builder.title = getString(R.string.dialog_device_info_title)
                            builder.body = getString(R.string.dialog_no_device_selected)
                            builder.title2 = getString(R.string.ok)
                            builder.show(context)
                        }
                        false
                    }
                    selectedModel == 0 -> {
                        if (isAdded) {
                            val builder = CustomDialog.Builder()
                            builder.isCentered = true
                            builder.title = getString(R.string.dialog_device_info_title)
                            builder.body = getString(R.string.dialog_no_model_selected)
                            builder.title2 = getString(R.string.ok)
                            builder.show(context)
                        }
                        false
                    }
                    imageUri == null -> {
                        if (isAdded) {
                            val builder = CustomDialog.Builder()
                            builder.isCentered = true
                            builder.title = getString(R.string.dialog_device_info_title)
                            builder.body = getString(R.string.dialog_no_imei_image)
                            builder.title2 = getString(R.string.ok)
                            builder.show(context)
                        }
                        false
                    }
                    !termsChecked -> {
                        if (isAdded) {
                            val builder = CustomDialog.Builder()
                            builder.isCentered = true
                            builder.title = getString(R.string.dialog_device_info_title)
                            builder.body = getString(R.string.dialog_terms_agree)
                            builder.title2 = getString(R.string.ok)
                            builder.show(context)
                        }
                        false
                    }
                    else -> true
                }

                if (hasDeviceInfo) {
                    // With no callback nothing happens even when every check has passed.
                    callback?.let { listener ->
                        val bundle = Bundle()
                        // With no insurance policy the bundle stays empty, yet the next screen is
                        // still opened.
                        insurancePolicy?.let {
                            // this.selectedModel is the fragment's own property, not the spinner
                            // position held in the local value of the same name; the fee passed on
                            // is the policy's monthlyFee plus misc, turned into a string.
                            val data = InsuranceSummaryData(
                                    this.selectedModel,
                                    it.title.orEmpty(),
                                    (it.monthlyFee + it.misc).toString(),
                                    it.promoCode.orEmpty(),
                                    it.beneficiary.orEmpty(),
                                    it.document.orEmpty(),
                                    imageUri,
                                    selectedProductId,
                                    "",
                                    ""
                            )
                            bundle.putParcelable("summary_data", data)
                        }
                        listener.openScreen(2045, false, bundle)
                    }
                }
            }
            2 -> (target as SelectEventSeatFragment).apply {
                ClickTracker.trackClick(view)
                // requireView throws if the fragment's view has not been created, so this branch
                // relies on a click coming from that view.
                requireView().findViewById<View>(R.id.full_layout_view).visibility = View.GONE
            }
            3 -> (target as OfflineRoamingRatesFragment).apply {
                ClickTracker.trackClick(view)
                callback?.createFragmentForTab(14006, false)
            }
            4 -> (target as SupportFragment).apply {
                ClickTracker.trackClick(view)
                // A theme id of 0 makes the builder use the default dialog theme taken from the
                // context.
                val builder = AlertDialog.Builder(requireContext(), 0)
                builder.setView(R.layout.progressbar_overlay)
                // The dialog is kept in progressDialog so other code can dismiss it; the
                // transparent window background leaves only the progress layout visible.
                progressDialog = builder.create().apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
                // The subscription is held in disposables so it is disposed with the rest of them.
                // The tickets' result closes the overlay; a request that fails to start closes it here.
                disposables.add(dependency.api().requestSupport().subscribe({}, { progressDialog?.dismiss() }))
            }
            5 -> (target as SignatureActivity).apply {
                ClickTracker.trackClick(view)
                // Closing goes through the normal back handling, so whatever the activity does on
                // back also runs here.
                onBackPressed()
            }
            6 -> (target as RouletteFragment).apply {
                ClickTracker.trackClick(view)
                openTermsPage()
            }
            7 -> (target as ContactUsFragment).apply {
                ClickTracker.trackClick(view)
                // Nothing happens, and no contact click is tracked, until the contact data has
                // loaded and its footer label carries an action.
                viewModel.contactUsData.value?.footerLabel?.action?.let { action ->
                    actionListener?.onActionResult(action, null)
                    analyticsTracker.trackContactClick()
                }
            }
            8 -> (target as LoginSNSFragment).apply {
                ClickTracker.trackClick(view)
                // Builds an OpenID Connect style authorization request on the shared AuthManager
                // instance and opens it in a browser.
                val manager = AuthManager.getInstance()
                val prompts = arrayOf("")
                val scopes = arrayOf("openid", "profile", "email", "address")
                val clientId = getString(R.string.yahoo_client_id)
                val redirect = redirectUri
                val stateApplication = requireActivity().application as AmApplication
                val nonceApplication = requireActivity().application as AmApplication
                // The nonce is the application's session id with "==" appended, and the same
                // session id becomes the state value on the request.
                val nonce = "${nonceApplication.sessionId}=="
                val request = AuthRequest(clientId)
                manager.request = request
                request.redirectUri = redirect
                request.state = stateApplication.sessionId
                manager.display = "touch"
                manager.prompt = ApiConfig.join(prompts)
                manager.request.scope = ApiConfig.join(scopes)
                manager.nonce = nonce
                manager.bail = "1"
                // max_age is given in seconds, so 3600 asks for an authentication no older than
                // one hour.
                manager.maxAge = "3600"
                val launchContext: Context = requireActivity()
                val authRequest = manager.request
                // "code id_token token" asks the server to return an authorization code, an ID
                // token and an access token together.
                authRequest.responseType = "code id_token token"
                val display = manager.display
                // display, nonce, bail and max_age are each added only when the manager holds a
                // non-null value for them.
                if (display != null) {
                    authRequest.addParameter("display", display)
                }
                manager.request.addParameter("prompt", manager.prompt)
                val managerNonce = manager.nonce
                if (managerNonce != null) {
                    manager.request.addParameter("nonce", managerNonce)
                }
                val bail = manager.bail
                if (bail != null) {
                    manager.request.addParameter("bail", bail)
                }
                val maxAge = manager.maxAge
                if (maxAge != null) {
                    manager.request.addParameter("max_age", maxAge)
                }
                val finalRequest = manager.request
                // The endpoint string is split into scheme, authority and path, so the final URI
                // keeps the request's endpoint with the core query parameters appended after any
                // extra ones added above.
                val endpoint = Uri.parse(finalRequest.endpoint)
                val uriBuilder = finalRequest.uriBuilder
                uriBuilder.scheme(endpoint.scheme)
                uriBuilder.authority(endpoint.authority)
                uriBuilder.path(endpoint.path)
                uriBuilder.appendQueryParameter("client_id", finalRequest.clientId)
                uriBuilder.appendQueryParameter("response_type", finalRequest.responseType)
                uriBuilder.appendQueryParameter("state", finalRequest.state)
                uriBuilder.appendQueryParameter("scope", finalRequest.scope)
                uriBuilder.appendQueryParameter("redirect_uri", finalRequest.redirectUri)
                uriBuilder.build().toString()
                val authUri = uriBuilder.build()

                // Use a custom tab only when the default browser also provides the custom tabs service
                val browserIntent = Intent("android.intent.action.VIEW", Uri.parse("https://"))
                // Resolving a bare https VIEW intent with MATCH_DEFAULT_ONLY gives the activity
                // that handles web links by default; with none, defaultBrowser stays null and the
                // plain VIEW intent is used.
                val resolveInfo = launchContext.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                val defaultBrowser: String? = if (resolveInfo == null) null else resolveInfo.activityInfo.packageName
                var customTabsPackage: String? = null
                if (defaultBrowser != null) {
                    val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
                    val services = launchContext.packageManager.queryIntentServices(serviceIntent, 0)
                    if (services != null) {
                        for (service in services) {
                            val serviceInfo = service.serviceInfo
                            // Only a custom tabs service in the same package as the default
                            // browser is accepted, so another browser's service is never used in
                            // its place.
                            if (serviceInfo != null && defaultBrowser == serviceInfo.packageName) {
                                customTabsPackage = serviceInfo.packageName
                                break
                            }
                        }
                    }
                }
                if (customTabsPackage == null) {
                    launchContext.startActivity(Intent("android.intent.action.VIEW", authUri))
                } else {
                    val tabIntent = CustomTabsIntent.Builder().build()
                    // Setting the package makes the custom tab open in that browser instead of
                    // letting the system choose one.
                    tabIntent.intent.setPackage(customTabsPackage)
                    tabIntent.launchUrl(launchContext, authUri)
                }
            }
            9 -> (target as ReferralBroadcastDialogFragment).apply {
                ClickTracker.trackClick(view)
                // A null reward text draws an empty string, so the plain image is shared without a
                // caption.
                val content = rewardText ?: ""
                val hostActivity: Activity? = activity
                // Without a host activity nothing is tracked, drawn or shared.
                if (hostActivity != null) {
                    AnalyticsTracker.trackEvent("57f0da3d-30ef-44c1-a8ad-f08f96eae0ce", ViewIdentifierType.referral, null, UserAction.click, null, null)
                    // Retrieve the image to share
                    var image: Bitmap = BitmapFactoryInstrumentation.decodeResource(context?.resources, R.drawable.broadcastreferralwon)

                    // Create an image with the text to share; the plain image is shared if this fails
                    try {
                        // Screen density converts the text size to pixels: at density 2.0 the 50
                        // becomes a 100-pixel text size.
                        val scale = hostActivity.resources.displayMetrics.density
                        // A Canvas can only draw on a mutable bitmap, and the decoded resource is
                        // not guaranteed to be mutable, so the text is drawn on a mutable copy.
                        val textToImage = image.copy(image.config, true)
                        val canvas = Canvas(textToImage)
                        val paint = TextPaint()

                        canvas.save()
                        paint.color = Color.WHITE
                        paint.textSize = 50 * scale
                        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY)
                        // we have to create a staticlayout to get multiline support
                        val textLayout = StaticLayout(content, paint, canvas.width, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false)
                        val bounds = Rect()
                        paint.getTextBounds(content, 0, content.length, bounds)
                        // Draw our text 40% from the top
                        canvas.translate(0f, textToImage.height * .4f)
                        textLayout.draw(canvas)
                        // restore undoes the translation saved by save, leaving the canvas as it
                        // was before drawing.
                        canvas.restore()
                        // The image is replaced only after every drawing step has succeeded, so a
                        // failure part way keeps the original.
                        image = textToImage
                    } catch (e: Exception) {
                    }
                    try {
                        // When no URI can be made from the bitmap, the share is skipped without
                        // any message.
                        val mImageUri: Uri? = FileUtils.getUriFromBitmap2(hostActivity, image, "bd_ig_share_code")
                        if (mImageUri != null) {
                            ToastHelper.shareImage(mImageUri, hostActivity)
                        }
                    } catch (e: ActivityNotFoundException) {
                        // This toast is shown only when starting the share finds no app to handle
                        // it.
                        ToastHelper.showToast(R.string.instagram_not_installed_general, hostActivity)
                    }
                }
            }
            10 -> (target as SpeedTestFragment).apply {
                ClickTracker.trackClick(view)
                viewModel.restartTest()
                // rotationBy adds to the view's current rotation, so each click spins it one more
                // full turn over 500 ms.
                view.animate()?.rotationBy(360f)?.setDuration(500)?.start()
            }
            11 -> (target as SphereActivatePhysicalCardFragment).apply {
                ClickTracker.trackClick(view)
                submitActivationCode()
            }
            else -> (target as RatingChatDialog).apply {
                ClickTracker.trackClick(view)
                // Choosing the bad rating clears the good one, so only one choice is selected, and
                // the send button is enabled once a choice exists.
                badBtnView.isSelected = true
                goodBtnView.isSelected = false
                sendBtnView.isEnabled = true
            }
        }
    }
}
