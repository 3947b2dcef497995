/*
 * Routes dashboard actions of fourteen type strings to dialogs, bottom sheets, view model calls or
 * a dashboard refresh, and turns view model results back into popup actions. perform reads
 * action.data and branches on action.type, and several branches store the sheet they show in
 * currentDialog. The init block observes LiveData tied to the activity lifecycle and subscribes to
 * Rx subjects whose disposables go into the passed CompositeDisposable. Most result handlers first
 * dismiss currentDialog, then build an Action of type "popup" that showPopup routes through
 * controllerDelegate.mapAction. Error results go through showError, which fills a missing title or
 * message from string resources.
 */
package com.alsabex.selfcare.v2.main

import app.actions.AbstractActionHandler
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import banner.FullScreenBannerDialog
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.PopupModel
import androidx.fragment.app.Fragment
import com.alsabex.api.model.common.Action
import kotlin.jvm.internal.Ref
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.alsabex.selfcare.v2.dialogs.BoostBottomSheetDialog
import com.alsabex.selfcare.v2.dialogs.BonusPopupDialog
import com.alsabex.selfcare.v2.dialogs.PlanUpdateDialog
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.secondarysim.view.SecondarySimHomeFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopBottomSheet
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.user.UserPreferences
import session.UserSession
import toast.ToastHelper
import app.circles.tracking.ShopAnalytics
import io.reactivex.disposables.CompositeDisposable

/**
 * Handles a fixed set of dashboard action types. Its init block also subscribes to view model
 * streams, and those subscriptions are passed with disposables to ab.f_2.add.
 */
class DashboardActionHandler(val controllerDelegate: ActionTypeControllerDelegate, private val activity: MainActivity, disposables: CompositeDisposable) : AbstractActionHandler() {

    /**
     * Holds the last bottom sheet shown by the bonus, products, product popup, settings or plan
     * update branches; each new one overwrites it, and dismissDialog closes it when a view model
     * result arrives.
     */
    var currentDialog: BottomSheetDialog? = null
    /**
     * Kept so the visibility check in the referral_share branch can set the listener and contact
     * on the sheet just built.
     */
    private var referralBottomSheet: ShareBottomSheet? = null
    /**
     * The viewModel and inject calls give Lazy holders, so each instance is resolved on the first
     * access to value; init uses dashBoardApiViewModel, so that one is resolved during
     * construction.
     */
    private val dashboardViewModel = activity.viewModel<DashBoardApiViewModel>()
    private val entertainerViewModel = activity.viewModel<EntertainerViewModel>()
    private val campaignEventViewModel = activity.viewModel<CampaignEventViewModel>()
    private val telcoShopViewModel = activity.viewModel<TelcoShopViewModel>()
    /**
     * Holds ShopAnalytics; its only use here is as an argument to TelcoShopBottomSheet.
     */
    private val shopRepository = activity.inject<ShopAnalytics>()
    /**
     * Holds UserPreferences, which supplies the service instance number and is passed to the
     * product and plan update dialogs.
     */
    private val planRepository = activity.inject<UserPreferences>()
    private val userSession = activity.inject<UserSession>()

    val dashBoardApiViewModel: DashBoardApiViewModel
        get() = dashboardViewModel.value

    /**
     * Exact string match on action.type, so "!refresh_dashboard" must include the leading '!'. A
     * type not in the list, including null, returns false. Every listed type has a branch in
     * perform.
     */
    override fun accepts(action: Action): Boolean {
        return listOf("product_purchase_popup", "product_popup", "referral_share", "share_on_ig", "full_screen_banner", "products", "payment_popup", "bonus_popup", "bundle_product_popup", "!refresh_dashboard", "settings_popup", "plan_update_popup", "activate_subscription", "scrollable_text_popup").contains(action.type)
    }

    override fun perform(action: Action, bundle: Bundle?) {
        // An action with no data does nothing, even "!refresh_dashboard", whose branch never reads
        // data.
        val data = action.data ?: return
        when (action.type) {
            "referral_share" -> {
                // The fragment tag comes from the bundle and falls back to the home screen tag; if
                // no fragment has that tag, or referralShare is null, the branch does nothing.
                val tag = bundle?.getString("tag") ?: Screen.HOME.tag
                val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                val referralShare = data.referralShare
                if (referralShare != null && fragment != null) {
                    // The Instagram message, when present, replaces the referral code as the
                    // shared text.
                    val code = referralShare.shareOnIG?.message ?: referralShare.code
                    val shareLink = referralShare.shareOnIG?.link
                    val textTopAlignmentPercent = referralShare.shareOnIG?.text_top_alignment_percent
                    val messageTextColor = referralShare.shareOnIG?.message_text_color
                    val hostActivity = fragment.requireActivity()
                    // The fragment is passed inside a Ref.ObjectRef holder, together with the
                    // message, code, link and styling values read above.
                    val referralDataProvider = ReferralDataProvider(Ref.ObjectRef<Fragment>().apply { element = fragment }, referralShare.message, code, shareLink, textTopAlignmentPercent, messageTextColor)
                    val intlBottomSheetListener = IntlBottomSheetListener(hostActivity, referralDataProvider)
                    val view = fragment.view
                    val container = view?.findViewById<CoordinatorLayout>(R.id.coordinator_container)
                    // Inflated with the container only for layout params and not attached; lines
                    // below add it to the coordinator, so when the fragment has no view or no
                    // coordinator the sheet view is never attached.
                    val sheetView = fragment.layoutInflater.inflate(R.layout.refer_bottom_sheet, container, false)
                    val bottomSheetRoot = sheetView.findViewById<View>(R.id.refer_bottom_sheet_root)
                    container?.removeView(sheetView)
                    container?.addView(sheetView)
                    val bottomSheet = ShareBottomSheet(intlBottomSheetListener)
                    referralBottomSheet = bottomSheet
                    bottomSheet.initView(bottomSheetRoot, fragment.layoutInflater)
                    // The listener and an empty contact are set only when the fragment is visible;
                    // otherwise the sheet keeps just the state from initView.
                    if (fragment.isVisible) {
                        referralBottomSheet?.let {
                            it.listener = intlBottomSheetListener
                            it.setContact(ContactViewable("", "", "", false))
                        }
                    }
                }
            }
            "scrollable_text_popup" -> {
                // A missing scrollableTextPopup ends the call without showing anything.
                val scrollableTextPopup = data.scrollableTextPopup ?: return
                val params = ScrollableTextParams().apply {
                    title = scrollableTextPopup.title
                    message = scrollableTextPopup.message
                    positiveText = scrollableTextPopup.actionButton?.title
                    negativeText = scrollableTextPopup.secondaryButton?.title
                    args = Bundle().apply {
                        putSerializable("scrollable_popup_action", scrollableTextPopup)
                    }
                }
                val dialog = ScrollableTextDialogFragment()
                // The four texts go in under x_ keys, and putAll merges params.args, so the whole
                // popup also travels under "scrollable_popup_action".
                dialog.arguments = Bundle().apply {
                    putString("x_title", params.title)
                    putString("x_message", params.message)
                    putString("x_pos_btn", params.positiveText)
                    putString("x_neg_btn", params.negativeText)
                    putAll(params.args)
                }
                dialog.show(activity.supportFragmentManager, "LorreRelConsentDialogFragment")
            }
            "activate_subscription" -> {
                data.activateSubscription?.let {
                    // Calls the view model with the user id, service instance number and the
                    // productId from the payload body; a null activateSubscription does nothing.
                    dashBoardApiViewModel.handleJuiceActivateSubscription(activity, userSession.value.userId, planRepository.value.serviceInstanceNumber, it.body.productId)
                }
            }
            "bonus_popup" -> {
                val bonusPopup = data.bonusPopup ?: return
                // Only the birthday bonus action shows a dialog; any other popupAction is ignored.
                if (bonusPopup.popupAction == Action.BonusPopup.PopupAction.BIRTHDAY_BONUS) {
                    BonusPopupDialog(activity, dashBoardApiViewModel, bonusPopup).apply {
                        show()
                        currentDialog = this
                    }
                }
            }
            "product_purchase_popup" -> {
                val productPurchasePopup = data.productPurchasePopup
                val requestMeta = productPurchasePopup?.requestMeta
                if (requestMeta != null) {
                    // When validation is required, the info dialog replaces the discount dialog;
                    // requestMeta is passed as a string under "REQUEST_META".
                    if (ValidationDialogs.isValidationRequired()) {
                        ValidationDialogs.showInfoDialog(activity)
                    } else {
                        val dialog = DiscountAddonDialogFragment()
                        dialog.arguments = Bundle().apply {
                            putString("REQUEST_META", requestMeta)
                        }
                        dialog.show(activity.supportFragmentManager, "DiscountAddonDialog")
                    }
                }
            }
            "products" -> {
                val variantProducts = data.variantProducts
                if (variantProducts != null) {
                    // The variant product list is copied into a mutable list before it reaches the
                    // sheet.
                    TelcoShopBottomSheet(activity, telcoShopViewModel.value, variantProducts.toMutableList(), shopRepository.value).apply {
                        show()
                        currentDialog = this
                    }
                }
            }
            "product_popup", "bundle_product_popup" -> {
                // Inside run, this is the DashboardActionForwarder built from this handler, and
                // that forwarder is what the product popup dialog receives as its second argument.
                DashboardActionForwarder(this).run {
                    val productPopup = data.productPopup
                    if (productPopup != null) {
                        ProductPopupBottomSheetDialog(activity, this, productPopup, dashBoardApiViewModel, entertainerViewModel.value, userSession.value, planRepository.value).apply {
                            show()
                            currentDialog = this
                        }
                    }
                }
            }
            "share_on_ig" -> {
                val shareOnIG = data.shareOnIG ?: return
                // A missing share payload or link ends the call.
                val url = shareOnIG.link ?: return
                val shareOnIGMessage = shareOnIG.message
                // A blank or missing message skips image rendering and hands the url to
                // onShareOnIg on the campaign view model.
                if (!shareOnIGMessage.isNullOrBlank()) {
                    // Falls back to 32.55 when no top alignment percent is given.
                    val textTopAlignmentPercent = shareOnIG.text_top_alignment_percent ?: 32.55
                    var defaultTextColor = shareOnIG.message_text_color ?: "FFFFFF"
                    // Colour values may arrive without the leading '#'
                    if (!defaultTextColor.startsWith('#')) {
                        // For example "FF0000" becomes "#FF0000", while "#FFFFFF" is left
                        // unchanged.
                        defaultTextColor = "#$defaultTextColor"
                    }
                    // Glide loads the trimmed url as a bitmap sized to 1080 by 1900 and delivers
                    // it to InstagramShareTarget, with the alignment, message and colour each
                    // passed in a Ref holder.
                    Glide.with(activity).asBitmap().load(url.trim()).override(1080, 1900).into(InstagramShareTarget(Ref.DoubleRef().apply { element = textTopAlignmentPercent }, Ref.ObjectRef<String>().apply { element = shareOnIGMessage }, Ref.ObjectRef<String>().apply { element = defaultTextColor }, activity))
                } else {
                    campaignEventViewModel.value.onShareOnIg(url)
                }
            }
            "settings_popup" -> {
                val boostAction = data.settingPopup ?: return
                // The incoming bundle is passed to the dialog unchanged.
                BoostBottomSheetDialog(activity, boostAction, dashBoardApiViewModel, bundle).apply {
                    show()
                    currentDialog = this
                }
            }
            "full_screen_banner" -> {
                // Any banner already showing under the same tag is dismissed before the new one is
                // shown, so repeated actions don't stack banners.
                data.fullScreenBanner?.let { fullScreenBanner ->
                    (activity.supportFragmentManager.findFragmentByTag("ActionFullScreenDialogFragment") as DialogFragment?)?.dismiss()
                    val dialog = FullScreenBannerDialog()
                    dialog.arguments = Bundle().apply {
                        putSerializable("x-result", fullScreenBanner)
                    }
                    dialog.show(activity.supportFragmentManager, "ActionFullScreenDialogFragment")
                }
            }
            "plan_update_popup" -> {
                val planUpdate = data.planUpgradePopup ?: return
                PlanUpdateDialog(activity, planUpdate, dashBoardApiViewModel, planRepository.value).apply {
                    show()
                    currentDialog = this
                }
            }
            "!refresh_dashboard" -> {
                // When navigationController is null, no refresh happens.
                activity.navigationController?.refreshDashboard()
            }
            "payment_popup" -> {
                data.paymentPopup?.let {
                    // Only the outstanding bill and credit cap actions show a fragment; any other
                    // popupAction returns.
                    when (it.popupAction) {
                        Action.PaymentPopup.PopupAction.OUTSTANDING_BILL -> {
                            OutstandingBillDialogFragment().show(activity.supportFragmentManager, "OutstandingBillFragment")
                        }
                        Action.PaymentPopup.PopupAction.CREDIT_CAP -> {
                            CreditCapDialogFragment().show(activity.supportFragmentManager, "CreditCapFragment")
                        }
                        else -> return
                    }
                }
            }
            else -> return
        }
    }

    /**
     * A null exception or message falls back to the activation error label, and a null title falls
     * back to the error string; for example, showError(null) shows both defaults. The popup
     * carries no button.
     */
    fun showError(exception: GeneralServiceException?) {
        val title: String?
        val message: String? = exception?.message ?: activity.getString(R.string.sphere_success_activation_error_label)
        val title2: String? = exception?.title
        if (title2 == null) {
            title = activity.getString(R.string.error)
        } else {
            title = title2
        }
        showPopup(Action.Popup(null, title, message), null)
    }

    private fun showPopup(popup: Action.Popup, bundle: Bundle?) {
        // Wraps the popup in an Action of type "popup" and asks controllerDelegate for a handler;
        // if mapAction returns null, nothing is shown.
        val action = Action("popup", Action.Data(popup = popup))
        controllerDelegate.mapAction(action, this)?.onActionResult(action, bundle)
    }

    /**
     * Dismisses only a dialog that is still showing. currentDialog is not cleared, so later calls
     * see isShowing false and do nothing.
     */
    private fun dismissDialog(actionHandler: DashboardActionHandler) {
        val dialog = actionHandler.currentDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        private fun showPopupModel(actionHandler: DashboardActionHandler, popupModel: PopupModel) {
            // The dashboard refresh is requested before the popup is shown.
            actionHandler.activity.navigationController?.refreshDashboard()
            // An empty or null deeplink gives the button a "quit" action; otherwise it gets a
            // "deeplink" action carrying the popup title and link. The button label is
            // buttonTitle.
            actionHandler.showPopup(Action.Popup(Action.Button(if (popupModel.deeplink.isNullOrEmpty()) {
                Action("quit", null)
            } else {
                Action("deeplink", Action.Data(deepLink = Action.DeepLink(popupModel.title, popupModel.deeplink)))
            }, popupModel.buttonTitle), popupModel.title, popupModel.message), null)
        }
    }

    /**
     * Runs after the property initializers above. The LiveData observers stop with the activity
     * lifecycle, and the Rx subscriptions end only when the passed CompositeDisposable is
     * disposed.
     */
    init {
        dashBoardApiViewModel.settingsPopup.observe(activity, Observer { pair ->
            dismissDialog(this)
            if (pair != null) {
                // The bundle in pair.second is forwarded with the popup. A null first still
                // dismisses the current dialog but shows nothing.
                pair.first?.let { showPopup(it, pair.second) }
            }
        })
        dashBoardApiViewModel.planUpgradePopup.observe(activity, Observer { popup ->
            dismissDialog(this)
            if (popup != null) {
                showPopup(popup, null)
            }
        })
        dashBoardApiViewModel.purchaseBoostPopup.observe(activity, Observer { popupModel ->
            dismissDialog(this)
            if (popupModel != null) {
                showPopupModel(this, popupModel)
            }
        })
        dashBoardApiViewModel.popupModel.observe(activity, Observer { popupModel ->
            dismissDialog(this)
            if (popupModel != null) {
                // If the secondary SIM home fragment is present, its view model is marked as
                // having shown a popup before the popup model is displayed.
                val secondarySimFragment = activity.supportFragmentManager.findFragmentByTag("SecondarySimHomeFragment") as SecondarySimHomeFragment?
                if (secondarySimFragment != null) {
                    secondarySimFragment.viewModel.setPopupShown(true)
                }
                showPopupModel(this, popupModel)
            }
        })
        dashBoardApiViewModel.shareUrl.observe(activity, Observer { url ->
            dismissDialog(this)
            if (url != null) {
                activity.navigationController?.refreshDashboard()
                // The popup's button carries a share_on_ig action for the url, the same type
                // perform handles above. The popup title and the button label use the same string.
                showPopup(Action.Popup(Action.Button(Action("share_on_ig", Action.Data(shareOnIG = Action.ShareOnIG(url))), activity.getString(R.string.birthday_bonus_dialog_share_IG)), activity.getString(R.string.birthday_bonus_dialog_share_IG), activity.getString(R.string.birthday_bonus_dialog_share_IG_desc)), null)
            }
        })

        // Unlike most handlers here, this one does not dismiss the current dialog.
        campaignEventViewModel.value.igShareUri.observe(activity, Observer { uri ->
            if (uri != null) {
                // Grants read access to the shared image uri
                val launchable = Intent("com.instagram.share.ADD_TO_STORY").setDataAndType(uri, "image/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Starts the story intent only when some installed app resolves it; otherwise it
                // shows a toast.
                if (activity.packageManager != null && launchable.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(launchable)
                } else {
                    ToastHelper.show(R.string.instagram_not_installed_general, activity)
                }
            }
        })

        // The emitted item's error field is shown through showError.
        disposables.add(dashBoardApiViewModel.errorSubject.subscribe {
            dismissDialog(this)
            showError(it.error)
        })

        disposables.add(dashBoardApiViewModel.popupSubject.subscribe {
            dismissDialog(this)
            showPopup(it, null)
            // The dashboard refresh is requested after the popup is routed.
            activity.navigationController?.refreshDashboard()
        })

        disposables.add(entertainerViewModel.value.popupSubject.subscribe {
            dismissDialog(this)
            showPopup(it, null)
        })

        disposables.add(entertainerViewModel.value.refreshTrigger.subscribe {
            activity.navigationController?.refreshDashboard()
        })

        disposables.add(entertainerViewModel.value.errorSubject.subscribe {
            dismissDialog(this)
            // The throwable is converted to a service exception with the activity before display.
            showError(ServiceExceptions.toServiceException(activity, it))
        })

        disposables.add(dashBoardApiViewModel.refreshSubject.subscribe {
            dismissDialog(this)
            // Each emission is wrapped in a new Action and routed through controllerDelegate like
            // any other action.
            val action = Action(it)
            controllerDelegate.mapAction(action, this)?.onActionResult(action, null)
        })

        disposables.add(dashBoardApiViewModel.actionSubject.subscribe {
            // Routed without dismissing the current dialog.
            controllerDelegate.mapAction(it, this)?.onActionResult(it, null)
        })

        disposables.add(telcoShopViewModel.value.loadFailed.subscribe {
            dismissDialog(this)
            // A false emission only dismisses the current dialog.
            if (it) {
                showError(null)
            }
        })

        disposables.add(telcoShopViewModel.value.purchaseSuccess.subscribe {
            dismissDialog(this)
            showError(null)
        })

        disposables.add(telcoShopViewModel.value.purchaseFailed.subscribe {
            dismissDialog(this)
            // The failure is converted with code -1 before display.
            showError(ServiceExceptions.fromThrowable(-1, it))
        })

        disposables.add(telcoShopViewModel.value.popupShown.subscribe {
            dismissDialog(this)
            // A null popup model falls back to the generic error popup.
            if (it != null) {
                showPopupModel(this, it)
            } else {
                showError(null)
            }
        })
    }
}
