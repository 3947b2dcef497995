/*
 * Runs a configurable action dialog as its own activity. A caller fills an ActionConfig and calls
 * show, which stores it in the static current slot and starts this activity; onCreate reads the
 * slot back and lays out one of three content variants before it wires the buttons. The base-class
 * hooks read the same config and fall back to literal defaults when it is null. While the activity
 * exists, responseListener is registered with the application's listener registry, and its
 * callbacks feed handleResponse or onResponseReceived. Those methods switch DialogViews between
 * its loading, error and success states and post the config's runnables on handler.
 */
package com.alsabex.selfcare.ui.dialog.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.l_2
import androidx.appcompat.widget.d1_2
import androidx.appcompat.widget.i1_2

import com.alsabex.api.model.account.CreditCardType
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.ui.widget.CustomGroupTextView
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.kddi.kdla.jp.R

import app.util.BirthdayInstaShareAction
import app.util.PaymentAction
import app.callback.AccountCallbacks
import app.progressanim.ClickDispatcher
import org.koin.java.KoinJavaComponent
import app.user.UserPreferences
import app.runnables.CardUpdateTask
import app.runnables.DispatchTask
import state.ErrorState
import app.runnable.ActionRunnable
import app.tasks2.MainThreadTask
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds its state in the fields below, which onCreate fills; most access goes through ?. because
 * every field except disposables and the runnables can be null.
 */
class CommonActionDialog : BaseDialog() {
    /**
     * Set only by onResponseReceived, and only when a callback delivers a non-null popup model.
     */
    var popupModel: PopupModel? = null
    /**
     * Built in onCreate after super.onCreate and null until then, which is why each use goes
     * through ?.
     */
    var views: DialogViews? = null
    /**
     * Copied from ActionConfig.current in onCreate; when it is null, each getter below returns its
     * fallback.
     */
    var config: ActionConfig? = null
    /**
     * Bound to the looper of the thread that runs onCreate; if that thread has no looper it stays
     * null and every postDelayed below is skipped silently.
     */
    var handler: Handler? = null
    /**
     * Passed to PaymentAction.execute in handleBackPressed; cleared in onStop and disposed in
     * onDestroy.
     */
    val disposables = CompositeDisposable()
    /**
     * Posted 300 ms after creditCardListener reports a failed card update.
     */
    val dismissRunnable = l_2(6, this)

    /**
     * iconRes is a non-null Int, so an unset value of 0 is returned as is; the dark close icon is
     * used only when config itself is null.
     */
    override fun getCloseButtonResId(): Int {
        return config
            .run { this?.iconRes }
            ?: R.drawable.ic_close_dark
    }

    /**
     * Parses cardType by enum constant name. A null config or cardType, or a name with no matching
     * constant (valueOf throws, and the exception is caught and printed), leaves type null and
     * returns 0. For example "VISA" gives the Visa drawable, while "visa" gives 0 because valueOf
     * is case-sensitive.
     */
    override fun getCardTypeResId(): Int {
        var type: CreditCardType? = null
        try {
            config
                ?.run { cardType }
                ?.also { type = CreditCardType.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // Any constant other than the three named ones also maps to the Visa drawable.
        return type?.run {
            when (this) {
                CreditCardType.MASTERCARD -> R.drawable.ic_creditcard_master
                CreditCardType.VISA -> R.drawable.ic_creditcard_visa
                CreditCardType.AMERICAN_EXPRESS -> R.drawable.ic_creditcard_amex
                else -> R.drawable.ic_creditcard_visa
            }
        } ?: 0
    }

    /**
     * The literal text is used only when config or its description is null; getSubtitle,
     * getDialogTitle and getDisclaimer follow the same pattern.
     */
    override fun getBodyText(): String {
        return config
            .run { this?.description }
            ?: "Message"
    }

    /**
     * Every close path that calls finish also schedules the config's dismissAction to run 300 ms
     * later on handler.
     */
    override fun finish() {
        super.finish()
        // overridePendingTransition must follow finish to set this activity's exit animation: no
        // enter animation, and the disappear animation on exit.
        overridePendingTransition(0, R.anim.dialog_disappear_animation)
        config?.dismissAction
            ?.also { action ->
                handler?.postDelayed(action, 300L)
            }
    }

    override fun getSpannableBody(): Spannable? {
        return config?.styledBody
    }

    override fun onExtraContentReady() {
    }

    override fun getSubtitle(): String {
        return config
            .run { this?.subtitle }
            ?: "SubTitle"
    }

    override fun getDialogTitle(): String {
        return config
            .run { this?.title }
            ?: "Title"
    }

    override fun getDisclaimer(): String {
        return config
            .run { this?.disclaimer }
            ?: "Disclaimer"
    }

    /**
     * iconResId is returned as the toolbar background; the birthday config sets it to
     * R.color.white. It is 0 when config is null.
     */
    override fun getToolbarBackgroundColor(): Int {
        return config
            .run { this?.iconResId ?: 0 }
    }

    /**
     * An unset titleColor of 0 is returned as is; the default color applies only without a config.
     */
    override fun getTextColorRes(): Int {
        return config
            .run { this?.titleColor }
            ?: R.color.circlesText_01
    }

    /**
     * config is read before super.onCreate, so the overridden getters already see it if the base
     * class calls them during its own setup. finish does not return early: with a null config,
     * super.onCreate still runs, the config block is skipped, and the listener is still registered
     * and later unregistered in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        config = ActionConfig.current
        if (config == null) {
            finish()
        }
        super.onCreate(savedInstanceState)
        handler = Looper.myLooper()?.run { Handler(this) }
        // The common_action_layout root is found only after super.onCreate, so the views
        // DialogViews looks up must already be in the window by then.
        views = DialogViews(findViewById<View>(R.id.common_action_layout))
        config
            ?.also {
                with(it) {
                    // The check against the localized "free" string ignores case. A null preText
                    // compares unequal, so it gets the blue color.
                    if (getString((R.string.free)).equals(preText, ignoreCase = true)) {
                        views?.preTextView?.setPreTextColorRes(R.color.green)

                    } else {
                        views?.preTextView?.setPreTextColorRes(R.color.blue)
                    }
                    views?.preTextView?.setPreText(preText)
                    val isPromoPurchase = isPromoPurchase
                    // Chooses one of three variants. The boost variant needs isPromoPurchase, the
                    // pay-with-points variant needs payWithPoints, and both are skipped when
                    // preText matches "free". For example, isPromoPurchase=true with preText
                    // "Free" falls through to the plain content branch.
                    if (isPromoPurchase && !getString((R.string.free)).equals(preText, ignoreCase = true)) {
                        // Promo purchase: show only the boost content
                        itemHolder.secondaryGroup.visibility = View.GONE
                        itemHolder.primaryGroup.visibility = View.GONE

                        views?.contentContainer?.visibility = View.GONE
                        views?.promoContainer?.visibility = View.GONE
                        views?.boostSpecialContainer?.visibility = View.VISIBLE

                        views?.boostButtonView?.setOnClickListener(
                            DailyPackClickListener(7, this@CommonActionDialog)
                        )
                        views?.boostNoCardView?.setOnClickListener(
                            ViewClickDispatcher(9, this@CommonActionDialog)
                        )

                        // Reads whether the stored user has a card from UserPreferences through
                        // Koin. The task is posted with delay 0, so it runs on a later pass of the
                        // looper, after onCreate has returned.
                        val hasCard = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                            .hasCreditCard()
                        handler?.postDelayed(
                            CardUpdateTask(
                                hasCard,
                                this@CommonActionDialog,
                                cardNumber,
                                cardType
                            ), 0
                        )
                        views?.boostSpecialText?.text = description
                        views?.boostSpecialPrice?.text = preText
                        // An empty imageUrl is passed as null rather than as an empty string; the
                        // boost placeholder drawable is set on the request.
                        views?.boostSpecialImage?.also { image ->
                            ImageLoader.with(image)
                                .load(
                                    if (TextUtils.isEmpty(imageUrl))
                                        null
                                    else
                                        imageUrl
                                )
                                .placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder)
                                .into(image)
                        }
                        // The multiply comes before the integer divide so that no precision is
                        // lost: a 1080 px screen gives 972 px. The height wraps the content.
                        val width = ViewUtils.getScreenWidth(this@CommonActionDialog) * 90 / 100
                        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                    } else if (payWithPoints && !getString((R.string.free)).equals(preText, ignoreCase = true)) {
                        // Pay with points: show the promo purchase content
                        val payWithPoints = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                            .getRawString("bank_name")
                        // This local payWithPoints shadows the config flag and holds the stored
                        // bank_name string. When it is non-empty, the title and subtitle embed it
                        // in upper case ("abc" gives "ABC"); otherwise the generic rewards texts
                        // are used.
                        val titleText =
                            if (!TextUtils.isEmpty(payWithPoints)) {
                                getString(R.string.promo_purchase_dialog_pay_with_points, payWithPoints!!.uppercase())
                            } else {
                                getString(R.string.promo_purchase_dialog_pay_with_rewards)
                            }
                        val subTitleText =
                            if (!TextUtils.isEmpty(payWithPoints)) {
                                getString(R.string.promo_purchase_dialog_opens_browser_specific, payWithPoints!!.uppercase())
                            } else {
                                getString(R.string.promo_purchase_dialog_opens_browser)
                            }
                        views?.payWithPromoTitle?.text = titleText
                        views?.payWithPromoSubtitle?.text = subTitleText
                        views?.payWithPromoTitle?.text = titleText
                        itemHolder.primaryGroup.visibility = View.GONE
                        views?.contentContainer?.visibility = View.GONE
                        // Shows the pay-with-points container in place of the standard content.
                        views?.promoContainer?.visibility = View.VISIBLE

                        views?.payWithCardView?.setOnClickListener(
                            DispatchClickListener(7, this@CommonActionDialog)
                        )
                        views?.payWithPromoView?.setOnClickListener(
                            ActionClickListener(7, this@CommonActionDialog)
                        )

                        views?.promoPriceText?.text = preText
                        views?.also {
                            ImageLoader.with(it.promoImage)
                                .load(
                                    if (TextUtils.isEmpty(imageUrl))
                                        null
                                    else
                                        imageUrl
                                )
                                .placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder)
                                .into(it.promoImage)

                            ImageLoader.with(it.promoPayImage)
                                .load(
                                    if (TextUtils.isEmpty(logoUrl))
                                        null
                                    else
                                        logoUrl
                                )
                                .placeholder(R.drawable.promo_boost_purchase_logo_image_placeholder)
                                .into(it.promoPayImage)
                        }

                        // Shows only the last 8 characters, and only when the number is longer
                        // than 8: "1234567812345678" gives "12345678". A number of 8 or fewer
                        // characters leaves the text as the layout set it.
                        cardNumber?.also {
                            if (it.length > 8) {
                                views?.cardNumberText?.text = it.substring(it.length - 8)
                            }
                        }

                        // Parses the card type the same way as getCardTypeResId; an unparseable or
                        // null type leaves cardTypeImage unchanged.
                        var type: CreditCardType? = null
                        try {
                            cardType
                                ?.also {
                                    type = CreditCardType.valueOf(it)
                                }
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }

                        type?.also {
                            val resId = when (it) {
                                CreditCardType.MASTERCARD -> R.drawable.ic_creditcard_master
                                CreditCardType.VISA -> R.drawable.ic_creditcard_visa
                                CreditCardType.AMERICAN_EXPRESS -> R.drawable.ic_creditcard_amex
                                else -> R.drawable.ic_creditcard_visa
                            }
                            views?.cardTypeImage?.setImageResource(resId)
                        }

                        val width = ViewUtils.getScreenWidth(this@CommonActionDialog) * 90 / 100
                        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        // Plain variant: shows the standard content and hides both promo
                        // containers.
                        views?.contentContainer?.visibility = View.VISIBLE
                        views?.promoContainer?.visibility = View.GONE
                        views?.boostSpecialContainer?.visibility = View.GONE
                    }

                    // Only the "maybe later" text gets the smaller size, a click listener and
                    // regular weight. Every other preText, null included, is set bold.
                    if (preText.equals(getString((R.string.plus_sub_effect_nonprorated_maybe_later)), ignoreCase = true)) {
                        views?.preTextView?.
                                mPreTextView?.
                                setTextSize(14.0f)
                        views?.preTextView?.setOnClickListener(ClickDispatcher(6, this@CommonActionDialog))
                        views?.preTextView?.
                                setPreTextBold(false)
                    } else {
                        views?.preTextView?.
                                setPreTextBold(true)
                    }
                    // A non-empty bodyText replaces the text shown by preTextView.
                    if (!TextUtils.isEmpty(bodyText)) views?.preTextView?.setText(bodyText)
                    // The divider is hidden only when the description is empty and a custom view
                    // is present. config? here is the same object as it.
                    val hideDivider = TextUtils.isEmpty(config?.description) && config?.customView != null
                    if (hideDivider) itemHolder.divider.visibility = View.GONE
                    if (customView != null) {
                        views?.viewContainer?.visibility = View.VISIBLE
                        // addView throws IllegalStateException for a view that already has a
                        // parent, so any earlier parent, such as a previous dialog's container,
                        // gives the view up first.
                        (customView?.parent as? ViewGroup)?.removeView(customView)
                        views?.viewContainer?.addView(customView)
                    }
                    // A value of 0 means unset for both fields, so only positive resource ids are
                    // applied.
                    if (buttonTextColor > 0) views?.primaryButton?.setTextColor(resources.getColor(this.buttonTextColor))
                    if (buttonBackgroundRes > 0) views?.primaryButton?.setBackgroundResource(buttonBackgroundRes)
                    // A null buttonText2 leaves the button with empty text.
                    views?.primaryButton?.text = buttonText2
                    views?.primaryButton?.setOnClickListener(DispatchingClickListener(7, this@CommonActionDialog))
                    // The new params replace those from the layout file, so any margins or other
                    // rules it set on buttonLayout are dropped.
                    if (centered) {
                        val layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        views?.buttonLayout?.layoutParams = layoutParams
                    }

                    // buttonText is used here as the URL of the preview image, so a non-empty
                    // buttonText is what turns the preview on.
                    if (isImagePreviewVisible()) {
                        val imgUrl = buttonText
                        ImageLoader.with(this@CommonActionDialog)
                            .load(if (TextUtils.isEmpty(imgUrl)) null else imgUrl).into(itemHolder.previewImage)
                            .run {
                                // Button width: half of 80% of the screen minus the margins
                                val btn = views?.primaryButton
                                // With a 1080 px screen at density 3: 1080*80/100 = 864, minus
                                // 2*48 for the 16 dp margins and 60 for the 20 dp gap, gives 708;
                                // the button gets 708/2 = 354 px.
                                val where =
                                    ViewUtils.getScreenWidth(applicationContext) * 80 / 100 - ViewUtils.dpToPx(
                                        16f,
                                        applicationContext
                                    ) * 2 - ViewUtils.dpToPx(20f, applicationContext)
                                val sumLayoutParams = btn?.layoutParams
                                sumLayoutParams?.width = where / 2
                                // Assigning layoutParams again makes the view request a new
                                // layout, so the width change takes effect.
                                btn?.layoutParams = sumLayoutParams
                            }
                    }
                }
            }
        // Runs even when config was null and finish was called; onDestroy balances it.
        setListening(true)
    }

    /**
     * onStop has usually cleared the container by now, so size() is 0 and dispose is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        setListening(false)
        if (disposables.size() > 0 && !disposables.isDisposed) disposables.dispose()
    }

    /**
     * secondaryAction and then, through finish, dismissAction are both posted with a 300 ms delay,
     * so they run in that order.
     */
    override fun onDialogClosed(v: View?) {
        config?.also {
            it.secondaryAction
                ?.also { action ->
                    handler?.postDelayed(action, 300L)
                }
        }
        finish()
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // execute can add to it again.
        disposables.clear()
    }

    override fun onDataBound() {
    }

    override fun getContentContainerId(): Int {
        return R.layout.common_dialog_layout
    }

    /**
     * Touches outside the dialog never dismiss it; closing goes through the close button or the
     * actions.
     */
    override fun isDismissibleOnTouchOutside(): Boolean {
        return false
    }

    /**
     * The close button is hidden only for a nonCancelable config and is shown when there is no
     * config.
     */
    override fun showsCloseButton(): Boolean {
        return config?.run { !nonCancelable } ?: true
    }

    override fun isImagePreviewVisible(): Boolean {
        return config?.run { !TextUtils.isEmpty(buttonText) } ?: false
    }

    /**
     * Driven by the config's dismissible flag; false without a config.
     */
    override fun showsCardTypeIcon(): Boolean {
        return config?.dismissible ?: false
    }

    /**
     * Driven by the config's showProgress flag; false without a config.
     */
    override fun isNotificationCountEnabled(): Boolean {
        return config?.showProgress ?: false
    }

    /**
     * takeIf keeps the handler only when execute returns false. The dialog then finishes, which
     * posts dismissAction, and postDismissAction posts primaryAction after it, both delayed 300
     * ms. When execute returns true the dialog stays open. The loading state with hasCard true is
     * applied in both cases.
     */
    fun handleBackPressed() {
        config?.run {
            actionHandler?.takeIf {
                !it.execute(disposables, this@CommonActionDialog)
            }
                ?.also { finish() }
                ?.also { postDismissAction() }
        }
        views?.showLoading(true)
    }

    /**
     * Despite its name, this posts the config's primaryAction, 300 ms later. It is called from
     * handleBackPressed and from both response paths when code is 0.
     */
    fun postDismissAction() {
        config?.run {
            primaryAction?.also {
                handler?.postDelayed(it, 300)
            }
        }
    }

    /**
     * Looks up the registry through the application's service chain on each call; the handler is
     * passed along when the listener is registered.
     */
    fun setListening(enable: Boolean) {
        val listenerRegistry = AmApplication
            .getInstance()
            .getK6Service()
            .getEventComponent()
            .getListenerRegistry()
        // responseListener is declared further down, but its initializer has run long before
        // onCreate, so the value is non-null here.
        val listener = responseListener
        if (enable) {
            listenerRegistry.register(listener, handler)
        } else {
            listenerRegistry.unregister(listener)
        }
    }

    override fun onSecondaryTextSet() {
    }

    override fun isHtmlBody(): Boolean {
        return false
    }

    /**
     * Nothing happens without an actionHandler. An enabled handler leads to identity validation
     * with finishRunnable; a disabled one falls back to handleBackPressed, which executes the
     * handler directly.
     */
    fun handleActionClick() {
        config
            ?.run { actionHandler }
            ?.run {
                if (isEnabled()) {
                    ValidationDialogs.validateUserIdentity(finishRunnable)
                }
                else {
                    handleBackPressed()
                }
            }
    }

    /**
     * Extends the adapter, so only the overridden callbacks react; every one of them routes
     * through handleResponse, directly or through onResponseReceived.
     */
    val responseListener = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onMessageReceived(result: ErrorState, uri: String?) {
            handleResponse(result)
            if (result.isSuccess) {
                val address = Uri.parse(uri)
                val openLinkIntent = Intent(Intent.ACTION_VIEW, address)
                // resolveActivity returns null when no installed app handles ACTION_VIEW for the
                // URI; the toast then replaces a startActivity call that would throw
                // ActivityNotFoundException.
                if (openLinkIntent.resolveActivity(packageManager) != null)
                    startActivity(openLinkIntent)
                else
                    Toast.makeText(this@CommonActionDialog, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show()
            }
        }

        override fun onActionCompleted(result: ErrorState) {
            // Tags the result as a birthday bonus, so a code of 0 also opens the share dialog.
            handleResponse(result, BONUS_TYPE.BIRTHDAY_BONUS)
        }

        override fun onPopupDismissed(result: ErrorState, popupModel: PopupModel?) {
            // Popup callbacks go through the companion, which uses handleResponse when no popup
            // model arrives.
            onResponseReceived(this@CommonActionDialog, result, popupModel)
        }

        override fun onPopupLoaded(result: ErrorState, popupModel: PopupModel?) {
            onResponseReceived(this@CommonActionDialog, result, popupModel)
        }

        override fun onAccountLoaded(result: ErrorState) {
            handleResponse(result)
        }

        override fun onAccountRefreshed(result: ErrorState) {
            handleResponse(result)
        }
    }

    /**
     * A code of 0 switches to the error state, posts refreshRunnable at once and primaryAction
     * after 300 ms. For a birthday bonus it then shows either the validation info dialog or a new
     * share dialog. Any other code shows the success state and an exception dialog, so a non-zero
     * code requires result.exception to be non-null.
     */
    fun handleResponse(result: ErrorState, birthdayBonus: BONUS_TYPE? = null) {
        Timber.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog")
            .d("onResponseReceived: responseCode : " + result)
        if (result.code == 0) {
            views?.showError()
            handler?.postDelayed(refreshRunnable, 0)
            postDismissAction()
            if (birthdayBonus == BONUS_TYPE.BIRTHDAY_BONUS) {
                val title = getString(R.string.birthday_bonus_dialog_title)
                val description = getString(R.string.birthday_bonus_dialog_share_IG_desc)
                if (ValidationDialogs.isValidationRequired()) {
                    ValidationDialogs.showInfoDialog(this)
                } else {
                    // Calling show replaces ActionConfig.current and starts a second
                    // CommonActionDialog. With empty preText and bodyText, and both promo flags
                    // false, that dialog takes the plain branch: blue, bold pre-text with no body
                    // text set.
                    ActionConfig().apply {
                        this.actionHandler = BirthdayInstaShareAction(this@CommonActionDialog)
                        this.title = title
                        this.description = description
                        this.preText = ""
                        this.bodyText = ""
                        this.centered = true
                        this.iconResId = R.color.white
                        this.iconRes = R.drawable.ic_close_dark
                        this.titleColor = R.color.circlesText_01
                        this.buttonBackgroundRes = R.drawable.selector_button_purple
                        this.buttonTextColor = R.color.purple
                        this.buttonText2 = getString(R.string.birthday_bonus_dialog_share_IG)
                    }.show(this)
                }
            }
        } else {
            views?.showSuccess()
            val dialog = DialogHelper.showExceptionDialog(this, result.exception!!)
            // The dialog is shown only while this activity is neither destroyed nor finishing,
            // since a window cannot be shown on a dead activity.
            if (!isDestroyed && !isFinishing) dialog?.show()
        }
    }

    /**
     * Both outcomes are posted 300 ms later on handler. A null card type becomes an empty string
     * through orEmpty before it is passed on.
     */
    val creditCardListener: CreditCardUpdateActivity.UpdateCallback = object : CreditCardUpdateActivity.UpdateCallback {
        override fun onSuccess(cardType: String?, cardNumber: String?) {
            handler?.postDelayed(DispatchTask(0, this@CommonActionDialog, cardNumber, cardType.orEmpty()), 300)
        }

        override fun onFailure() {
            handler?.postDelayed(dismissRunnable, 300)
        }
    }

    /**
     * Passed to ValidationDialogs.hideCustomDialog when a popup result arrives with code 0.
     */
    val closeAction = d1_2(3, this)

    /**
     * Posted with no delay by both response paths when code is 0.
     */
    val refreshRunnable = MainThreadTask(5, this)

    /**
     * Handed to ValidationDialogs.validateUserIdentity from handleActionClick.
     */
    val finishRunnable = i1_2(5, this)

    /**
     * The optional bonus argument of handleResponse; null there means no bonus.
     */
    enum class BONUS_TYPE {
        BIRTHDAY_BONUS
    }


    /**
     * Mutable settings for one dialog. Resource-id fields use 0 for unset wherever the dialog
     * checks them, and preText is matched against the localized "free" and "maybe later" strings.
     */
    class ActionConfig : DialogContent() {
        /**
         * Label of the primary button; buttonText from the base content is read as a preview image
         * URL instead.
         */
        var buttonText2: String? = null
        var unit: String? = null
        var titleColor: Int = 0
        var dialogTitleColor: Int = 0
        var isSubscribed: Boolean = false
        var preText: String? = null
        var bodyText: String? = null
        var buttonBackgroundRes: Int = 0
        var buttonTextColor: Int = 0
        /**
         * Moved into viewContainer in onCreate, after it is detached from any earlier parent.
         */
        var customView: View? = null
        var payWithPoints: Boolean = false
        var centered: Boolean = false
        var showProgress: Boolean = false
        /**
         * Run by handleBackPressed and checked by handleActionClick; execute decides whether the
         * dialog closes.
         */
        var actionHandler: PaymentAction? = null
        var secondaryHandler: PaymentAction? = null
        var tertiaryHandler: PaymentAction? = null
        var nonCancelable: Boolean = false
        var iconRes: Int = 0
        /**
         * Must equal a CreditCardType constant name exactly, case included, or no card icon is
         * resolved.
         */
        var cardType: String? = null
        var logoUrl: String? = null
        var dismissible: Boolean = false
        var cardNumber: String? = null
        var imageUrl: String? = null
        var isPromoPurchase: Boolean = false
        /** The dashboard's handler of server actions, for the actions that the dialog leads to. */
        var dashboardActionHandler: app.actions.AbstractActionHandler? = null

        /**
         * Only one config is held at a time: a second show before the first activity's onCreate
         * has read current overwrites it, and both activities then use the second config.
         */
        fun show(context: Context?) {
            current = this
            val intent = Intent(context, CommonActionDialog::class.java)
            // NEW_TASK is needed when the context is not an Activity; it is added in the Activity
            // case too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is Activity) {
                context.startActivity(intent)
                // Sets the enter animation for the dialog that was just started, with no exit
                // animation for the caller.
                context.overridePendingTransition(R.anim.dialog_appear_animation, 0)
            } else {
                context?.startActivity(intent)
            }
        }

        companion object {
            @JvmField
            var current: ActionConfig? = null
        }
    }

    /**
     * An inner class, so it can reach the activity's findViewById, views, handler and itemHolder.
     * The first eight lookups search root and the rest search the whole window. Every id must
     * exist, because the non-null field types make a missing view throw while the object is being
     * built.
     */
    inner class DialogViews(root: View) {
        val primaryButton: TextView = root.findViewById(R.id.dialog_button)
        val preTextView: CustomGroupTextView = root.findViewById(R.id.addon_price)
        val actionLayout: RelativeLayout = root.findViewById(R.id.action_dialog_layout)
        val statusText: TextView = root.findViewById(R.id.dialog_action_status)
        val progressBar: ProgressBar = root.findViewById(R.id.dialog_progress)
        val viewContainer: RelativeLayout = root.findViewById(R.id.view_container)
        val buttonLayout: RelativeLayout = root.findViewById(R.id.button_layout)
        val viewButton: TextView = root.findViewById(R.id.view_button)
        val contentContainer: ViewGroup = findViewById(R.id.cc_common_dialog_content)
        val promoContainer: ViewGroup = findViewById(R.id.cc_common_dialog_promopurchase_content)
        val payWithCardView: View = findViewById(R.id.cc_dialog_promopurchase_paywithcard_view)
        val payWithPromoView: View = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view)
        val promoPriceText: TextView = findViewById(R.id.cc_dialog_promopurchase_price_textview)
        val promoImage: ImageView = findViewById(R.id.cc_dialog_promopurchase_imageview)
        val promoPayImage: ImageView = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_imageview)
        val payWithPromoTitle: TextView = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text)
        val payWithPromoSubtitle: TextView = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text_sub)
        val cardTypeImage: ImageView = findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardtype_imageview)
        val cardNumberText: TextView = findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardnumber_text)
        val payWithPromoLoading: ProgressBar = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_loading)
        val payWithCardLoading: ProgressBar = findViewById(R.id.cc_dialog_promopurchase_paywithcard_loading)
        val boostSpecialContainer: ViewGroup = findViewById(R.id.cc_common_dialog_boost_special_content)
        val boostSpecialImage: ImageView = findViewById(R.id.cc_dialog_boost_special_imageview)
        val boostSpecialPrice: TextView = findViewById(R.id.cc_dialog_boost_special_price)
        val boostSpecialText: TextView = findViewById(R.id.cc_dialog_boost_special_text)
        val boostSpecialProgress: ProgressBar = findViewById(R.id.cc_dialog_boost_special_progressbar)
        val boostNoCardView: View = findViewById(R.id.cc_dialog_boost_special_button_nocard_view)
        val boostNoCardButton: TextView = findViewById(R.id.cc_dialog_boost_special_button_nocard)
        val boostButtonView: View = findViewById(R.id.cc_dialog_boost_special_button_view)
        val boostCardTypeImage: ImageView = findViewById(R.id.cc_dialog_boost_special_cardtype_imageview)
        val boostCardNumber: TextView = findViewById(R.id.cc_dialog_boost_special_cardnumber_text)
        val boostButtonText: TextView = findViewById(R.id.cc_dialog_boost_special_button_text)
        val boostSuccessContainer: ViewGroup = findViewById(R.id.cc_dialog_boost_special_purchase_success_container)

        /**
         * Disables the buttons and fades them to 40% over 500 ms, then picks one spinner. With a
         * card, a promo purchase shows the boost progress and any other config shows the card
         * spinner; without a card, the pay-with-promo spinner shows. views is the outer field and
         * refers to this instance once onCreate has assigned it.
         */
        fun showLoading(hasCard: Boolean) {

            itemHolder.primaryButton.isEnabled = false
            itemHolder.primaryButton.animate().setDuration(500).alpha(0.4f)
            views?.let { v ->
                v.primaryButton.isEnabled = false
                v.primaryButton.animate().setDuration(500).alpha(0.4f)
                v.progressBar.visibility = View.VISIBLE

                v.payWithPromoView.isEnabled = false
                v.payWithPromoView.animate().setDuration(500).alpha(0.4f)

                v.payWithCardView.isEnabled = false
                v.payWithCardView.animate().setDuration(500).alpha(0.4f)

                v.boostButtonView.isEnabled = false
                v.boostButtonView.animate().setDuration(500).alpha(0.4f)
            }

            val p = if (hasCard) {
                if(config?.isPromoPurchase?: false) {
                    views?.boostSpecialProgress
                } else {
                    views?.payWithCardLoading
                }
            } else {
                views?.payWithPromoLoading
            }
            p?.visibility = View.VISIBLE


        }

        /**
         * Undoes showLoading: full alpha, enabled buttons, every spinner and the status text
         * hidden, and the primary button shown again.
         */
        fun showSuccess() {
            itemHolder.primaryButton.isEnabled = true
            itemHolder.primaryButton.animate().setDuration(500).alpha(1f)
            views?.let { v ->
                v.primaryButton.animate().setDuration(500).alpha(1f)
                v.statusText.visibility = View.GONE
                v.progressBar.visibility = View.GONE
                v.primaryButton.visibility = View.VISIBLE
                v.primaryButton.isEnabled = true

                v.payWithPromoView.isEnabled = true
                v.payWithPromoView.animate().setDuration(500).alpha(1f)
                v.payWithPromoLoading.visibility = View.GONE

                v.payWithCardView.isEnabled = true
                v.payWithCardView.animate().setDuration(500).alpha(1f)
                v.payWithCardLoading.visibility = View.GONE

                v.boostButtonView.isEnabled = true
                v.boostButtonView.animate().setDuration(500).alpha(1f)
                v.boostSpecialProgress.visibility = View.GONE


            }
        }

        /**
         * Hides the primary button, shows the status text, hides every spinner and posts an
         * ActionRunnable 400 ms later.
         */
        fun showError() {
            itemHolder.primaryButton.isEnabled = true
            itemHolder.primaryButton.animate().setDuration(500).alpha(1f)
            views?.let { v ->
                v.primaryButton.visibility = View.GONE
                v.statusText.visibility = View.VISIBLE
                v.progressBar.visibility = View.GONE
                handler?.postDelayed(ActionRunnable(1, this@CommonActionDialog), 400)

                v.payWithPromoView.isEnabled = true
                v.payWithPromoView.animate().setDuration(500).alpha(1f)
                v.payWithPromoLoading.visibility = View.GONE

                v.payWithCardView.isEnabled = true
                v.payWithCardView.animate().setDuration(500).alpha(1f)
                v.payWithCardLoading.visibility = View.GONE

                v.boostButtonView.isEnabled = true
                v.boostButtonView.animate().setDuration(500).alpha(1f)
                v.boostSpecialProgress.visibility = View.GONE
            }
        }
    }

    interface DialogCallback {
        fun onComplete()
    }
    
    companion object {
        /** The no-bonus flag value that DashboardRefreshTask reads. */
        const val NO_BONUS = 0

        @JvmStatic
        fun onResponseReceived(dialog: CommonActionDialog, result: ErrorState, popupModel: PopupModel?) {
            Timber.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog")
                .d("onResponseReceived: responseCode : " + result)
            if (popupModel == null) {
                dialog.handleResponse(result)
            } else {
                dialog.popupModel = popupModel
                if (result.code == 0) {
                    dialog.views?.showError()
                    dialog.handler?.postDelayed(dialog.refreshRunnable, 0)
                    dialog.postDismissAction()
                    ValidationDialogs.hideCustomDialog(
                        dialog,
                        popupModel.title,
                        popupModel.message,
                        popupModel.buttonTitle,
                        dialog.closeAction
                    )
                } else {
                    dialog.views?.showSuccess()
                    val dlg = DialogHelper.showExceptionDialog(dialog, result.exception!!)
                    if (!dialog.isDestroyed && !dialog.isFinishing) dlg?.show()
                }
            }
        }
    }
}
