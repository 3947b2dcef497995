/*
 * Screen where the user enters a promo code and sees the outcome. onCreateView builds the list
 * binding and a PromoCodeCardContainer whose promoCodeListener sends a non-empty code through the
 * session manager, turning on the deferred loading state and keeping the request in disposables.
 * The result comes back to promoResultListener, which is registered with the account controller
 * only between onStart and onStop. On success it updates the card, sets promoApplied, routes the
 * back key to navigateBack and, for a valid code, shows a follow-up dialog after 400 ms whose
 * positive answer closes the screen. On failure it picks an error dialog, and navigateBack asks
 * the host to refresh the dashboard once a code has been applied.
 */
package com.alsabex.selfcare.ui.fragment

import app.handler.utilities
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dispatch2.ActionListener
import analytics.AnalyticsTracker
import app.callback.AccountCallbacks
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.ui.bonus.PromoCodesView
import com.alsabex.selfcare.ui.bonus.PromoCodeCardContainer
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import io.reactivex.disposables.CompositeDisposable
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.referral.PromoCodeModel
import state.ErrorState
import app.util.AppUtils
import androidx.lifecycle.LifecycleOwner

class PromoCodeFragment : BaseFragment(), CommonActionDialog.DialogCallback, VelriVelHost{
    companion object {
        /**
         * Request code tying setTargetFragment in launchUserGuideDialog to the check in
         * onActivityResult.
         */
        private const val REQUEST_USER_GUIDE = 100
        /**
         * Tag used both to show the success dialog and to find it again so it can be dismissed.
         */
        private const val PCF_SUCCESS_DIALOG = "pcf_success"
    }

    fun launchUserGuideDialog(model: PromoCodeModel) {
        // This runs from a delayed post, so the activity may be gone or finishing by then, and in
        // that case no dialog is shown.
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            val builder = SphereDialogFragment.Params.Builder()
            builder.title = null
            builder.message = getString(R.string.pcf_success_message)
            builder.negativeButton = getString(R.string.app_button_later)
            builder.positiveButton = getString(R.string.app_button_now)
            val dialogFragment = SphereDialogFragment()
            val bundle = Bundle()
            // The builder is used only to gather values; the dialog reads them from these argument
            // keys, and a null title or negative button is stored as null.
            bundle.putString("x_title", builder.title)
            bundle.putString("x_pos_btn", builder.positiveButton)
            bundle.putString("x_neg_btn", builder.negativeButton)
            bundle.putString("x-msg", builder.message)
            bundle.putAll(builder.extras)
            dialogFragment.arguments = bundle
            // the result comes back through onActivityResult
            dialogFragment.setTargetFragment(this, REQUEST_USER_GUIDE)
            AppUtils.showDialogIfAdded(this, dialogFragment, PCF_SUCCESS_DIALOG)
        }
    }

    override fun getSpanCount() = 0

    inner class PromoCodeAdapter(activity: FragmentActivity?) : ItemAdapter(activity) {

    }

    override fun onComplete() {}

    fun getScreenCategory() = "Bonus"

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun dispatchAction(action: com.alsabex.selfcare.noncircles.ui.velrivel.action.Action) {}

    inner class PromoCodeBinding(view: View?, glide: GlideRequestManager) : HomeLayoutHolder(view!!, glide) {

    }

    private val promoCodeListener = object : PromoCodesView.PromoCodeCallback {

        // An empty or null code is ignored, so the loading state is switched on only when a
        // request is really sent.
        override fun onPromoCodeSubmitted(pInput: String) {
            if (!TextUtils.isEmpty(pInput)) {
                // Deferred loading stays on until onConfigLoaded or onDestroy switches it off.
                dependency.controllers().loadingState().setDeferred(true)
                val cancellable = dependency.sessionManager.setPromoCode(pInput)
                // The request's Disposable is kept here, so clearing disposables in onStop or
                // onDestroyView disposes a request that is still pending.
                disposables.add(cancellable)
            }
        }
    }

    private val promoResultListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onConfigLoaded(pResult: ErrorState, pModel: PromoCodeModel?) {
            // Loading is switched off first for every outcome, including a successful result with
            // a null model.
            dependency.controllers().loadingState().setDeferred(false)
            if (pResult.success) {
                if (pModel != null) {
                    if (pModel.valid) {
                        // The 400 ms delay runs on mainHandler; launchUserGuideDialog checks the
                        // activity itself because the screen may be closing by then.
                        mainHandler.postDelayed({ launchUserGuideDialog(pModel) }, 400)
                    }
                    val promoCard = promoCodeCard?.getPromoCard()
                    if (promoCard != null) {
                        // After a successful request the input stays enabled only when the
                        // returned code is valid.
                        promoCard.setInputEnabled(pModel.valid)
                    }

                    // This is set for any successful result with a model, even an invalid one, and
                    // navigateBack uses it to decide on the dashboard refresh.
                    promoApplied = true

                    // The root view has to be focusable and focused to get key events, and only
                    // then can BackKeyListener catch the back key and call navigateBack.
                    view?.isFocusableInTouchMode = true
                    view?.requestFocus()
                    view?.setOnKeyListener(BackKeyListener(this@PromoCodeFragment))
                }
            } else {
                val error = pResult.error
                // A missing error counts as code -1, so it matches neither 71 nor any later check
                // that needs a non-null error.
                val errorCode = error?.errorCode ?: -1
                // error 71 leaves the code input editable again
                val inputError = errorCode == 71

                val promoCard = promoCodeCard?.getPromoCard()
                if (promoCard != null) {
                    if (inputError) {
                        val viewHolder = promoCard.viewHolder!!
                        viewHolder.codeInputText.isEnabled = true
                        viewHolder.codeInputText.isClickable = true
                        viewHolder.codeInputText.requestFocus()
                    }
                    val cardViewHolder = promoCard.viewHolder!!
                    // The card shows its result state for every failure, before the activity
                    // checks below, so it is updated even when no dialog can be shown.
                    cardViewHolder.showResult()
                }
                // Dialogs need a live activity, so a detached or finishing fragment stops here
                // after the card update.
                val activity: Activity = activity ?: return
                if (activity.isFinishing) return

                // The error dialog is picked in order. First comes an errorCodeMap entry, then the
                // server's own title and message for any other nonzero code, then dialogInfoByCode
                // for code 0, and last unknownErrorInfo. For example, a null error skips straight
                // to unknownErrorInfo.
                var errorDialog: DialogHelper.DialogInfo? = null
                if (error != null) {
                    val errorInfo = DialogHelper.errorCodeMap.get(error.errorCode)

                    if (errorInfo != null) {
                        val titleResId = errorInfo.titleResId
                        // A resource id of 0 or less means the mapping has no text for that part,
                        // so the server's title or message is shown instead.
                        val title = if (titleResId > 0) getString(titleResId) else error.errorTitle
                        val messageResId = errorInfo.messageResId
                        val message = if (messageResId > 0) getString(messageResId) else error.errorMessage
                        val builder = SphereDialogFragment.Params.Builder()
                        builder.title = title
                        builder.message = message
                        builder.positiveButton = getString(android.R.string.ok)

                        val sphereDialogFragment = SphereDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("x_title", builder.title)
                        bundle.putString("x_pos_btn", builder.positiveButton)
                        bundle.putString("x_neg_btn", builder.negativeButton)
                        bundle.putString("x-msg", builder.message)
                        bundle.putAll(builder.extras)
                        sphereDialogFragment.arguments = bundle
                        sphereDialogFragment.show(parentFragmentManager, "SphereDialogFragment")
                        return
                    } else if (errorCode != 0) {
                        val title = error.errorTitle
                        val message = error.errorMessage
                        // The dialog is skipped only when both title and message are empty, but
                        // the method returns either way, so the generic dialog below is never
                        // reached for a nonzero code.
                        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(message))) {
                            val builder = SphereDialogFragment.Params.Builder()
                            builder.title = error.errorTitle
                            builder.message = error.errorMessage
                            builder.positiveButton = getString(android.R.string.ok)

                            val sphereDialogFragment = SphereDialogFragment()
                            val bundle = Bundle()
                            bundle.putString("x_title", builder.title)
                            bundle.putString("x_pos_btn", builder.positiveButton)
                            bundle.putString("x_neg_btn", builder.negativeButton)
                            bundle.putString("x-msg", builder.message)
                            bundle.putAll(builder.extras)
                            sphereDialogFragment.arguments = bundle
                            sphereDialogFragment.show(parentFragmentManager, "SphereDialogFragment")
                        }
                        return
                    }
                    // Only code 0 reaches this lookup, because a code found in errorCodeMap and
                    // every nonzero code have already returned.
                    errorDialog = DialogHelper.dialogInfoByCode.get(errorCode)
                }
                if (errorDialog == null) {
                    errorDialog = DialogHelper.unknownErrorInfo
                }
                val messageResId = errorDialog.messageResId
                // A resource id of 0 or less falls back to the generic unknown-error message and
                // title strings.
                val message = if (messageResId > 0) getString(messageResId) else getString(R.string.dialog_error_message_unknown)
                val titleResId = errorDialog.titleResId
                val title = if (titleResId > 0) getString(titleResId) else getString(R.string.dialog_error_title)
                val builder = SphereDialogFragment.Params.Builder()
                builder.title = title
                builder.message = message
                builder.positiveButton = getString(android.R.string.ok)

                val sphereDialogFragment = SphereDialogFragment()
                val bundle = Bundle()
                bundle.putString("x_title", builder.title)
                bundle.putString("x_pos_btn", builder.positiveButton)
                bundle.putString("x_neg_btn", builder.negativeButton)
                bundle.putString("x-msg", builder.message)
                bundle.putAll(builder.extras)
                sphereDialogFragment.arguments = bundle
                sphereDialogFragment.show(parentFragmentManager, "SphereDialogFragment")
            }
        }
    }

    /**
     * Code taken from the "promo_code_input" argument or param, used to prefill the card.
     */
    private var promoCodeInput: String? = null
    /**
     * Created in onCreateView only while the fragment is added, so every use goes through a null
     * check.
     */
    private var promoCodeCard: PromoCodeCardContainer? = null
    /**
     * Set in onAttach only when the host context implements ActionListener; navigateBack sends the
     * dashboard refresh through it.
     */
    private var actionHandler: ActionListener? = null

    /**
     * True after a successful promo result with a model, and it makes navigateBack ask the host to
     * refresh the dashboard.
     */
    private var promoApplied = false

    private val disposables = CompositeDisposable()
    private var binding: PromoCodeBinding? = null
    override fun getScreenTag() = "PromoCodeFragment"

    override fun getInitialMessage() = "PromoCodeFragment"

    class PromoCodeFragmentFactory {
        companion object {
            /**
             * The bundle may carry "promo_code_input" to prefill the code, which restorePromoCode
             * reads in onCreateView.
             */
            fun create(pBundle: Bundle?): PromoCodeFragment {
                val fragment = PromoCodeFragment()
                fragment.arguments = pBundle
                return fragment
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_base_layout, container, false)
        binding = PromoCodeBinding(root, ImageLoader.with(this))
        // This runs before promoCodeCard exists, so it only sets promoCodeInput, which the card
        // constructor below then receives.
        restorePromoCode(arguments)
        adjustSoftInput()
        binding!!.refreshLayout.isEnabled = false
        binding!!.addListHeaderFooter(inflater)
        binding!!.homeList?.shouldAnimate = true

        dependency.controllers().utilities()
        if (isAdded) {
            val up = UserGuidePreferences(appContext)
            // Each view creation adds one to the stored launch count under "bonus_launch_count".
            up.putInt(up.getInt2("bonus_launch_count") + 1, "bonus_launch_count")
            promoCodeCard = PromoCodeCardContainer(appContext, promoCodeListener, promoCodeInput
                ?: "")
            promoCodeCard?.setListView(binding!!.homeList)
            binding!!.homeList?.setAdapter(PromoCodeAdapter(activity))
        }
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActionListener) {
            // The host gets a result action from navigateBack once a code has been applied.
            actionHandler = context as ActionListener
        }
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_apply_code)
    }


    override fun onParamsChanged() {
        // A later params update pushes a new code into the existing card and its promo card view.
        restorePromoCode(params)
    }

    private fun restorePromoCode(pParams: Bundle?) {
        if (pParams != null) {
            val maybeCode = pParams.getString("promo_code_input")
            // A missing or empty code is ignored, so an update cannot clear a code that is already
            // shown.
            if (!TextUtils.isEmpty(maybeCode)) {
                promoCodeInput = maybeCode
                if (promoCodeCard != null) {
                    promoCodeCard?.promoCode = promoCodeInput ?: ""
                    if (promoCodeCard?.getPromoCard() != null) {
                        promoCodeCard?.getPromoCard()?.setPromoCode(promoCodeCard?.promoCode)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a positive answer to the success dialog closes the screen; every other result goes
        // to the base class.
        if (requestCode == REQUEST_USER_GUIDE && resultCode == Activity.RESULT_OK) {
            val fragmentByTag = parentFragmentManager.findFragmentByTag(PCF_SUCCESS_DIALOG)
            if (fragmentByTag != null) {
                // The success dialog is found through the tag it was shown with and dismissed
                // before the fragment is closed.
                val dialogFragment = fragmentByTag as DialogFragment
                dialogFragment.dismiss()
            }
            closeFragment("PromoCodeFragment", true, false)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Promo results reach promoResultListener only while the fragment is started, so a result
        // that arrives while it is stopped is not handled here.
        dependency.accountController.register(promoResultListener, mainHandler)
    }

    override fun onStop() {
        super.onStop()
        // Clearing disposes any request still pending before the listener is unregistered.
        disposables.clear()
        dependency.accountController.unregister(promoResultListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ClevertapUtils.trackEvent(R.string.ct_events_promocode_viewed, null)
        // Records the view-loaded event for the apply-code screen.
        AnalyticsTracker.trackView("02cc5a6e-b06c-11ea-b3de-0242ac130004", ViewIdentifierType.applyCode, null, UserAction.viewLoaded, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        val promoCard = promoCodeCard?.getPromoCard()
        if (promoCard != null) {
            val viewHolder = promoCard.viewHolder!!
            // Hides the keyboard and removes the card's text watcher so the input no longer calls
            // back into the card after the screen is destroyed.
            ViewUtils.hideKeyboard(viewHolder.codeInputText)
            val cardViewHolder = promoCard.viewHolder!!
            cardViewHolder.codeInputText.removeTextChangedListener(cardViewHolder.textWatcher)
        }
        // Switches off deferred loading in case the screen is destroyed while a request is still
        // pending.
        dependency.controllers().loadingState().setDeferred(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onBeforeBack() {
        val promoCard = promoCodeCard?.getPromoCard()
        if (promoCard != null) {
            val cardViewHolder = promoCard.viewHolder!!
            // Hides the keyboard before back navigation.
            ViewUtils.hideKeyboard(cardViewHolder.codeInputText)
        }
    }

    override fun navigateBack() {
        // The dashboard refresh is sent only after a successful promo result; super.navigateBack
        // runs either way.
        if (promoApplied) {
            val data: Action.Data? = Action.Data()
            val action = Action("!refresh_dashboard", data)
            actionHandler?.onActionResult(action, null)
        }
        super.navigateBack()
    }
}
