/*
 * Shows an Activity styled as a dialog. onCreate sets base_dialog_layout, wraps it in
 * BaseItemHolder, can inflate a subclass layout into the container, then fills the title,
 * subtitle, body, disclaimer, card icon, close button and header and text colours from open
 * getters that subclasses override. Subclass hooks run in a fixed order inside onCreate:
 * onDialogInit and onLayoutReady after the extra layout is added, onExtraContentReady after the
 * body text, and onDataBound after the colours but before the close icon and the touch-outside
 * flag. A deep-link receiver lives from onCreate to onDestroy and finishes the dialog, and a
 * preferences listener lives from onStart to onStop and refreshes the notification count label.
 * The session tracker is set active in onCreate and inactive in onDestroy, and the shared
 * notification state records dialog visibility only when isNotificationCountEnabled returns true.
 */
package com.alsabex.selfcare.ui.dialog.common

import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog
import com.alsabex.selfcare.ui.dialog.NonCirclesUserDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import app.callback.ItemCallback
import app.dashboard.state.DataUnitInfo
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R
import compat.ReceiverCompat

abstract class BaseDialog : BaseDialogActivityKt() {

    companion object {
        /**
         * Zero means no resource: every resource id read in onCreate is applied only when greater
         * than zero, so a getter left at this default skips its setter.
         */
        private val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate before any hook runs, so hooks and itemHolder may read it; reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mBaseItemHolder: BaseItemHolder

    /** The base layout's views, as the subclasses read them. */
    val itemHolder: BaseItemHolder
        get() = mBaseItemHolder

    /**
     * onCreate looks up a view with this id in dialogViewContainer. If none is found and the id is
     * positive, it inflates this layout into the container and makes the container visible; zero
     * or a negative id adds nothing.
     */
    abstract fun getContentContainerId(): Int

    /**
     * Used only when showsCardTypeIcon returns true, and only a positive id is set on
     * cardTypeImage.
     */
    open fun getCardTypeResId(): Int {
        return DEFAULT_VALUE
    }

    /**
     * A null or empty title leaves the title text that the layout already holds.
     */
    open fun getDialogTitle(): String? {
        return ""
    }

    /**
     * A positive colour resource recolours both the title and the subtitle; zero keeps the
     * layout's colours.
     */
    open fun getTextColorRes(): Int {
        return DEFAULT_VALUE
    }

    /**
     * Null or empty hides the subtitle with GONE, so it takes no space.
     */
    open fun getSubtitle(): String? {
        return ""
    }

    /**
     * Non-empty text is shown scrollable, parsed as HTML when isHtmlBody returns true. Empty text
     * falls back to getSpannableBody, and if that is also null the description is hidden.
     */
    open fun getBodyText(): String {
        return ""
    }

    open fun getSpannableBody(): Spannable? {
        return null
    }

    /**
     * Empty text hides the whole disclaimer container, not just its text.
     */
    open fun getDisclaimer(): String {
        return ""
    }

    /**
     * Also gates the back key, because onBackPressed is final and calls super only when this
     * returns true; by default only NonCirclesUserDialog can be dismissed either way.
     */
    open fun isDismissibleOnTouchOutside(): Boolean {
        return this is NonCirclesUserDialog
    }

    /**
     * Applied after onDataBound, so a positive id here replaces any close icon a subclass set in
     * that hook.
     */
    open fun getCloseButtonResId(): Int {
        return DEFAULT_VALUE
    }

    /**
     * A positive colour resource is painted into the header's GradientDrawable; zero or less falls
     * back to ncl_toolbar_bg_color. The header background must be a GradientDrawable, or the cast
     * in onCreate throws.
     */
    open fun getToolbarBackgroundColor(): Int {
        return R.color.ncl_toolbar_bg_color
    }

    /**
     * When false the close button is hidden and has no click listener, so only finish, back or
     * touch-outside can close the dialog.
     */
    open fun showsCloseButton(): Boolean {
        var showsCloseButton = (this !is CreditCardUpdateDialog)
        return showsCloseButton
    }

    open fun isImagePreviewVisible(): Boolean {
        return false
    }

    open fun showsCardTypeIcon(): Boolean {
        return false
    }

    /**
     * Runs right after the optional content layout is inflated and before any text is bound, so
     * views found here may still be overwritten by the base bindings.
     */
    open fun onDialogInit() {
    }

    open fun onExtraContentReady() {
    }

    /**
     * Runs after text, icons and colours are set but before the close icon, the touch-outside flag
     * and the preview visibility are applied.
     */
    open fun onDataBound() {
    }

    open fun isHtmlBody(): Boolean {
       return false
    }

    open fun onSecondaryTextSet() {
        //Do nothing
    }

    open fun onLayoutReady() {
        //Do nothing
    }

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout before the receiver and the holder so that android.R.id.content holds
        // every view that BaseItemHolder looks up.
        setContentView(R.layout.base_dialog_layout)

        //Close the dialog when a deep link arrives
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kddi.kdla.jp.action.DEEP_LINK_ACTION")
        ReceiverCompat.registerReceiver(this, deepLinkReceiver, intentFilter, null, 4)

        // A transparent window background lets the layout's own shape show as the dialog's
        // outline.
        window.decorView.setBackgroundResource(android.R.color.transparent)

        val parentView = this.findViewById<View>(android.R.id.content)

        mBaseItemHolder = BaseItemHolder(parentView)

        val extraContentResId = getContentContainerId()
        val extraView = mBaseItemHolder.dialogViewContainer.findViewById<View>(extraContentResId)

        if (extraView == null && extraContentResId > 0) {
            LayoutInflater.from(this).inflate(extraContentResId, mBaseItemHolder.dialogViewContainer, true)
            mBaseItemHolder.dialogViewContainer.visibility = View.VISIBLE
        }
        onDialogInit()

        onLayoutReady()

        val bodyImageUrl = ""
        val bodyText = ""
        if (!TextUtils.isEmpty(bodyImageUrl) || !TextUtils.isEmpty(bodyText)) {
            mBaseItemHolder.bodyImageTextContainer.visibility = View.VISIBLE

            ImageLoader.with(this).load(if (!TextUtils.isEmpty(bodyImageUrl)) bodyImageUrl else null).placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder).into(mBaseItemHolder.bodyImage)

            if (!TextUtils.isEmpty(bodyText)) {
                mBaseItemHolder.bodyImageText.visibility = View.VISIBLE
                mBaseItemHolder.bodyImageText.text = bodyText
            }
        }

        //adding title, body and description
        getDialogTitle()?.let {
            if (!it.isNullOrEmpty()) mBaseItemHolder.titleText.text = it
        }


        getSubtitle().let {
            if (! it.isNullOrEmpty()) {
                mBaseItemHolder.subtitleText.visibility = View.VISIBLE
                mBaseItemHolder.subtitleText.text = it
            }
            else
                mBaseItemHolder.subtitleText.visibility = View.GONE
        }


        // Plain text takes priority over getSpannableBody, which is consulted only when
        // getBodyText returns an empty string; both cases set a ScrollingMovementMethod so long
        // text scrolls inside the view.
        getBodyText()?.let {
            if (it.isNullOrEmpty()) {
                val bodySpannable = getSpannableBody()
                if (bodySpannable != null) {
                    mBaseItemHolder.descriptionText.visibility = View.VISIBLE
                    mBaseItemHolder.descriptionText.movementMethod = ScrollingMovementMethod()
                    mBaseItemHolder.descriptionText.text = bodySpannable
                }
                else{
                    mBaseItemHolder.descriptionText.visibility = View.GONE
                }

            } else {
                mBaseItemHolder.descriptionText.visibility = View.VISIBLE
                mBaseItemHolder.descriptionText.movementMethod = ScrollingMovementMethod()
                if(isHtmlBody())
                    mBaseItemHolder.descriptionText.text = Html.fromHtml(it)
                else
                    mBaseItemHolder.descriptionText.text = it
            }
        }


        onExtraContentReady()

        @Suppress("DEPRECATION")
        val secondaryDescription = ""

        if (!TextUtils.isEmpty(secondaryDescription)) {
            mBaseItemHolder.secondaryDescriptionText.visibility = View.VISIBLE
            mBaseItemHolder.secondaryDescriptionText.movementMethod = ScrollingMovementMethod()
            onSecondaryTextSet()
            mBaseItemHolder.secondaryDescriptionText.text = secondaryDescription
        } else {
            mBaseItemHolder.secondaryDescriptionText.visibility = View.GONE
        }

        if(showsCardTypeIcon()) {
            mBaseItemHolder.cardTypeImage.visibility = View.VISIBLE

            val cardTypeResId = getCardTypeResId()
            if(cardTypeResId > 0) {
                mBaseItemHolder.cardTypeImage.setImageResource(cardTypeResId)
            }

        } else {
            mBaseItemHolder.cardTypeImage.visibility = View.GONE
        }

        getDisclaimer()?.let {
            if (! it.isNullOrEmpty()) {
                mBaseItemHolder.disclaimerContainer.visibility = View.VISIBLE
                mBaseItemHolder.disclaimerText.text = it
            }
            else
                mBaseItemHolder.disclaimerContainer.visibility = View.GONE
        }


        if (showsCloseButton()) {
            mBaseItemHolder.closeButton.visibility = View.VISIBLE
            // The click goes to onDialogClosed, which by default finishes the Activity; subclasses
            // can override it to act before closing.
            mBaseItemHolder.closeButton.setOnClickListener { onDialogClosed(it) }
        } else {
            mBaseItemHolder.closeButton.visibility = View.GONE
        }

        val toolbarBackgroundColor = getToolbarBackgroundColor()
        if(toolbarBackgroundColor > 0) {
            (mBaseItemHolder.headerLayout.background as GradientDrawable).setColor(resources.getColor(toolbarBackgroundColor))
        } else {
            (mBaseItemHolder.headerLayout.background as GradientDrawable).setColor(resources.getColor(R.color.ncl_toolbar_bg_color))
        }

        val textColorRes = getTextColorRes()
        if(textColorRes > 0) {
            mBaseItemHolder.titleText.setTextColor(resources.getColor(textColorRes))
            mBaseItemHolder.subtitleText.setTextColor(resources.getColor(textColorRes))
        }

        onDataBound()

        val closeButtonResId = getCloseButtonResId()
        if(closeButtonResId > 0) {
            mBaseItemHolder.closeButton.setImageResource(closeButtonResId)
        }

        // The same flag that getBackPressed relies on, so touch-outside and back-key dismissal
        // always agree.
        setFinishOnTouchOutside(isDismissibleOnTouchOutside())

        mBaseItemHolder.imagePreview.visibility = if(isImagePreviewVisible()) View.VISIBLE else View.GONE

        // Called after the holder exists, because it writes into notificationCount.
        updateNotificationCount()

        AmApplication.instance.k6Service.notificationModule.sessionTracker.setActive(true)
        if (isNotificationCountEnabled()) {
            AmApplication.instance.k6Service.notificationState.setDialogVisible(true)
        }

    }

    @CallSuper
    public override
    fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration made after super.onCreate.
        unregisterReceiver(deepLinkReceiver)
        super.onDestroy()
        AmApplication.instance.k6Service.notificationModule.sessionTracker.setActive(false)
        if (isNotificationCountEnabled()) {
            AmApplication.instance.k6Service.notificationState.setDialogVisible(false)
        }

    }

    open fun isNotificationCountEnabled(): Boolean {
        return false
    }

    /**
     * With the count enabled and, for example, 3 tracked notifications, the label reads "+3"
     * followed by the notification_more string; a count of zero or the count turned off hides the
     * label.
     */
    fun updateNotificationCount() {
        if(isNotificationCountEnabled()) {
            val count = AmApplication.instance.k6Service.notificationModule.sessionTracker.notifications.size
            if(count > 0) {
                mBaseItemHolder.notificationCount.visibility = View.VISIBLE
                val moreLabel = "+$count${getString(R.string.notification_more)}"
                mBaseItemHolder.notificationCount.text = moreLabel
            } else {
                mBaseItemHolder.notificationCount.visibility = View.GONE
            }
        } else {
            mBaseItemHolder.notificationCount.visibility = View.GONE
        }
    }

    @CallSuper
    override
    fun onStart() {
        super.onStart()

        // Added in onStart and removed in onStop, so the label is refreshed only while the dialog
        // is visible and the listener cannot outlive the Activity.
        AmApplication.instance.k6Service.preferences.listeners.add(notificationListener)
    }

    @CallSuper
    override
    fun onStop() {
        super.onStop()

        AmApplication.instance.k6Service.preferences.listeners.remove(notificationListener)
    }

    /**
     * Any onItemSelected callback, whatever its DataUnitInfo, only triggers a recount; the
     * argument is ignored.
     */
    private val notificationListener = object : ItemCallback.ItemCallbackAdapter() {
        override
        fun onItemSelected(info: DataUnitInfo?) {
            updateNotificationCount()
        }
    }

    @CallSuper
    final override
    /**
     * Final so subclasses cannot bypass the isDismissibleOnTouchOutside rule; when it returns
     * false the back key does nothing.
     */
    fun onBackPressed() {
        if(isDismissibleOnTouchOutside()) {
            super.onBackPressed()
        }
    }

    override
    fun finish() {
        super.finish()
    }

    /**
     * Closes the dialog when the deep link action is broadcast.
     */
    internal val deepLinkReceiver = object : BroadcastReceiver() {
        // The action check guards against any other intent reaching this receiver; only the
        // deep-link action finishes the dialog.
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.kddi.kdla.jp.action.DEEP_LINK_ACTION" == intent.action) {
                finish()
            }
        }
    }

     /**
      * Every view is looked up once, when the holder is built. Each id must exist in the root,
      * because a null lookup into these non-null properties throws.
      */
     inner class BaseItemHolder(root: View) {
        val descriptionLayout: View = root.findViewById(R.id.description_layout)
        val headerLayout: View = root.findViewById(R.id.header_layout)
        val closeButton: ImageView = root.findViewById(R.id.close_button)
        val titleText: TextView = root.findViewById(R.id.dialog_title)
        val subtitleText: TextView = root.findViewById(R.id.dialog_subtitle)
        val descriptionText: TextView = root.findViewById(R.id.dialog_description)
        val secondaryDescriptionText: TextView = root.findViewById(R.id.dialog_secondary_description)
        val disclaimerContainer: View = root.findViewById(R.id.base_dialog_layout_disclaimer_container)
        val cardTypeImage: ImageView = root.findViewById(R.id.base_dialog_layout_cardtype_imageview)
        val disclaimerText: TextView = root.findViewById(R.id.disclaimer_text)
        val dialogViewContainer: RelativeLayout = root.findViewById(R.id.dialog_view_container)
        val imagePreview: ImageView = root.findViewById(R.id.image_preview)
        val notificationCount: TextView = root.findViewById(R.id.notification_count)
        val bodyImageTextContainer: View = root.findViewById(R.id.dialog_body_image_text_container)
        val bodyImageText: TextView = root.findViewById(R.id.dialog_body_image_text_container_text)
        val bodyImage: ImageView = root.findViewById(R.id.dialog_body_image_text_container_image)

        /** The dialog's buttons (custom_dialog_layout), inflated from btn_stub when first used. */
        private val buttons: View by lazy { root.findViewById<ViewStub>(R.id.btn_stub).inflate() }
        /**
         * These getters go through buttons, so the first read of any of them inflates btn_stub
         * once; each later read repeats findViewById on the inflated view.
         */
        val primaryGroup: View get() = buttons.findViewById(R.id.container_button_main)
        val secondaryGroup: View get() = buttons.findViewById(R.id.container_button_secondary)
        val divider: View get() = buttons.findViewById(R.id.dialog_divider)
        val primaryButton: TextView get() = buttons.findViewById(R.id.dialog_button)
        val previewImage: ImageView get() = imagePreview
    }
}
