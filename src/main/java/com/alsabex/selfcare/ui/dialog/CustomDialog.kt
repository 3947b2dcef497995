/*
 * Shows a configurable dialog screen with one or two buttons. Callers fill a DialogConfig,
 * directly or through Builder, and its show() stores it in the static DialogConfig.current before
 * starting CustomDialog as an activity. The new CustomDialog reads that field once, when it is
 * constructed, into config. onCreate then labels the primary button and, when a secondary action
 * or listener exists, reveals and lays out the second button. The BaseDialog overrides supply the
 * title, body, colours and close icon from config, with fallbacks when values are unset. onDestroy
 * clears current only if it still holds this dialog's config.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

class CustomDialog : BaseDialog() {

    /**
     * Holds one dialog's settings. Several properties below are aliases that read and write the
     * same backing field, so when two aliases of one field are set, only the last value is kept.
     */
    class DialogConfig : DialogContent() {

        interface DialogActionListener {
            fun onClick(dialog: CustomDialog, clickedView: View): Boolean
        }

        /** A screen that answers the dialog's primary button as its positive click. */
        interface DialogListener : DialogActionListener {
            fun onDialogPositiveClick(dialog: CustomDialog?, view: View): Boolean
            override fun onClick(dialog: CustomDialog, clickedView: View) = onDialogPositiveClick(dialog, clickedView)
        }

        /**
         * Returned by showsCloseButton. It defaults to false here, whereas a missing config makes
         * showsCloseButton return true.
         */
        var cancelable: Boolean = false
        /**
         * Colour resource for the toolbar text; a value of 0 or below makes getTextColorRes fall
         * back to R.color.circlesText_01.
         */
        var textColorResId: Int = 0
        /**
         * Close-icon drawable; a value of 0 or below makes getCloseButtonResId use
         * R.drawable.ic_close_dark.
         */
        var iconResId2: Int = 0
        var centered: Boolean = false
        /**
         * Used as the secondary button's label, not as body text; the body comes from description.
         */
        var message: String? = null
        /**
         * The primary button's label; null or empty keeps the layout's own text.
         */
        var title2: String? = null
        var primaryListener: DialogActionListener? = null
        var secondaryListener: DialogActionListener? = null
        /**
         * A non-null value here, or a secondaryListener, is what makes onCreate show the secondary
         * button.
         */
        var action: Runnable? = null

        // The same settings under the names the screens set them by: the toolbar's colour
        // (iconResId), its text colour, the close icon, the two buttons' labels and listeners.
        var headerColor by this::iconResId
        var backgroundColor by this::iconResId
        var bgColor by this::iconResId
        var titleColor by this::textColorResId
        var textColor by this::textColorResId
        var closeIcon by this::iconResId2
        var iconRes1 by this::iconResId2
        var positiveText by this::title2
        var cancelText by this::message
        var negativeText by this::message
        var closeIconVisible by this::cancelable
        var positiveListener by this::primaryListener
        var negativeListener by this::secondaryListener
        /**
         * The setter wraps the lambda in a Runnable stored as primaryAction; assigning null clears
         * primaryAction too.
         */
        var positiveBtnListener: (() -> Unit)? = null
            set(value) {
                field = value
                primaryAction = value?.let { Runnable(it) }
            }
        /**
         * Feeds action, so setting it also reveals the secondary button; null removes that trigger
         * unless secondaryListener is set.
         */
        var cancelBtnListener: (() -> Unit)? = null
            set(value) {
                field = value
                action = value?.let { Runnable(it) }
            }

        fun show(context: Context?) {
            // Set before startActivity because the new CustomDialog copies this field when it is
            // constructed; it is set even when context is null and no activity starts.
            DialogConfig.current = this

            val intent = Intent(context, CustomDialog::class.java)
            // Lets the activity start from a Context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }

        companion object {

            var current: DialogConfig? = null
        }
    }

    /**
     * Fills a DialogConfig from the names its callers set and shows it: message (or body) is the
     * text, title2 (or positiveText, positiveButtonText) the first button's label and
     * negativeButtonText the second's; headerColorRes and titleColorRes colour the toolbar.
     */
    class Builder {
        var title: String? = null
        var message: String? = null
        var body by this::message
        var title2: String? = null
        var positiveText by this::title2
        var positiveButtonText by this::title2
        var negativeButtonText: String? = null
        var centered = false
        @get:JvmName("isCenteredValue") @set:JvmName("setCenteredValue")
        var isCentered by this::centered
        var cancelable = false
        var headerColorRes = 0
        var titleColorRes = 0
        var positiveListener: Runnable? = null
        var positiveAction by this::positiveListener
        var positiveClickListener: DialogConfig.DialogActionListener? = null
        var negativeClickListener: DialogConfig.DialogActionListener? = null
        // CustomDialog closes itself before it runs a button's action, so this only records
        // the caller's wish.
        var dismissOnAction = true

        fun show(context: Context?) {
            // Each call builds a fresh DialogConfig, so later changes to this Builder never reach
            // a dialog that is already showing.
            val config = DialogConfig()
            config.title = title
            config.description = message
            config.title2 = title2
            // negativeButtonText goes into message, which CustomDialog uses as the secondary
            // button's label.
            config.message = negativeButtonText
            config.centered = centered
            config.cancelable = cancelable
            config.iconResId = headerColorRes
            config.textColorResId = titleColorRes
            config.primaryAction = positiveListener
            config.primaryListener = positiveClickListener
            config.secondaryListener = negativeClickListener
            config.show(context)
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mItemHolder: ItemHolder
    /**
     * Captured once, when the activity object is constructed. It is null if current was never set
     * or was cleared, and then each getter below returns its default.
     */
    internal val config = DialogConfig.current

    override fun getCloseButtonResId(): Int {
        // Example: with no config, -1 fails the check and ic_close_dark is used; a real drawable
        // id is returned unchanged.
        val iconResId = config?.iconResId2 ?: DEFAULT_ID
        return if (iconResId <= 0) R.drawable.ic_close_dark else iconResId
    }

    override fun getBodyText() = config?.description ?: ""

    override fun onLayoutReady() {

    }


    override fun onDialogInit() {
    }

    override fun showsCloseButton() = config?.cancelable ?: true

    override fun getSpannableBody(): Spannable {
        return config?.styledBody ?: SpannableString("")
    }

    override fun getDialogTitle(): String {
        return config?.title ?: ""
    }

    override fun getToolbarBackgroundColor(): Int {
        // Same fallback as the close icon: a value of 0, a negative value or a missing config
        // gives R.color.white.
        val iconResId = config?.iconResId ?: DEFAULT_ID
        return if (iconResId <= 0) R.color.white else iconResId
    }

    override fun getTextColorRes(): Int {
        val textColorResId = config?.textColorResId ?: DEFAULT_ID
        return if (textColorResId <= 0) R.color.circlesText_01 else textColorResId
    }

    override fun isHtmlBody(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentContainer = findViewById<View>(android.R.id.content)

        mItemHolder = ItemHolder(contentContainer)

        if (config?.centered == true) {
            mBaseItemHolder.descriptionText.gravity = Gravity.CENTER
        }
        if (!TextUtils.isEmpty(config?.title2)) {
            mItemHolder.primaryButton.text = config?.title2
        }
        mItemHolder.primaryButton.setOnClickListener(ViewClickHandler(6, this))
        // Two-button mode. Otherwise the secondary button keeps the layout's own visibility and
        // the primary container keeps its layout params.
        if (config?.action != null || config?.secondaryListener != null) {
            mItemHolder.secondaryButton.visibility = View.VISIBLE
            mItemHolder.secondaryButton.text = config?.message

            mItemHolder.secondaryButton.setOnClickListener(ViewClickDispatcher(10, this))

            // Both containers get weight 1 and a height of 31 dp. The primary gets margins of 8 dp
            // left (16 / 2) and 20 dp right; the secondary gets the mirror, 20 dp left and 8 dp
            // right.
            val height = ViewUtils.dpToPx(BUTTON_HEIGHT, applicationContext)
            val layoutParams = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1f)
            val marginSmall = ViewUtils.dpToPx(MARGIN_SMALL, applicationContext)
            val marginLarge = ViewUtils.dpToPx(MARGIN_LARGE, applicationContext)
            layoutParams.setMargins(marginSmall / 2, 0, marginLarge, 0)
            mItemHolder.primaryContainer.layoutParams = layoutParams

            // Makes the primary button fill its resized container.
            val layoutParamsButton = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mItemHolder.primaryButton.layoutParams = layoutParamsButton

            val layoutParams2 = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1f)
            mItemHolder.secondaryContainer.setPadding(0, 0, 0, 0)
            layoutParams2.setMargins(marginLarge, 0, marginSmall / 2, 0)
            mItemHolder.secondaryContainer.layoutParams = layoutParams2
        }

    }

    override fun getContentContainerId(): Int {
        return R.layout.custom_dialog_layout
    }

    override fun onDestroy() {
        // isFinishing skips clearing on a configuration-change destroy, so a recreated instance
        // reads the same config again. The identity check keeps a config stored by a newer show()
        // call.
        if (isFinishing && DialogConfig.current === config) {
            DialogConfig.current = null
        }
        super.onDestroy()
    }

    /**
     * Looks up the button views in custom_dialog_layout; the casts throw if an id is missing or
     * refers to another view type.
     */
    inner class ItemHolder(contentContainer: View) {
        val primaryButton: TextView
        val secondaryButton: TextView
        val primaryContainer: RelativeLayout
        val secondaryContainer: RelativeLayout

        init {

            primaryContainer = contentContainer.findViewById<View>(R.id.container_button_main) as RelativeLayout
            primaryButton = contentContainer.findViewById(R.id.dialog_button)
            val progressPrimary = contentContainer.findViewById<View>(R.id.progress_button_primary) as ProgressBar

            secondaryContainer = contentContainer.findViewById<View>(R.id.container_button_secondary) as RelativeLayout
            secondaryButton = contentContainer.findViewById(R.id.dialog_button_secondary)
            val progressSecondary = contentContainer.findViewById<View>(R.id.progress_button_secondary) as ProgressBar
        }
    }

    companion object {

        /**
         * Sizes in dp, which onCreate converts to pixels with ViewUtils.dpToPx.
         */
        private val BUTTON_HEIGHT = 31f
        private val MARGIN_LARGE = 20f
        private val MARGIN_SMALL = 16f

        /**
         * Used in place of a resource id when config is null; being negative, it always selects
         * the built-in default.
         */
        internal val DEFAULT_ID = -1
    }
}
