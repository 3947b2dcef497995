/*
 * Shows a single remote image in a borderless, transparent, untitled dialog whose box is 16/9 as
 * tall as it is wide and fits on screen. show() stores the URL, title, message and autoDismiss on
 * the instance, builds the view and wires its clicks, then starts the Glide load through
 * loadImage. FullImageLoadListener reads autoDismiss and dialog back from this instance to switch
 * between the progress, error and image views. The dialog field stays null until show() runs.
 */
package com.alsabex.selfcare.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.dashboard.telco.view.dialog.ViewClickListener
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import crash.CrashReporter
import app.dialog2.ClickDispatcher
import com.bumptech.glide.request.RequestListener

class FullImageDialog(val clickListener: OnFullImageDialogClickListener) {
    /**
     * Set only by the secondary constructor; it is null when the single-argument constructor is
     * used.
     */
    var closeListener: OnDialogClosedListener? = null
    val aspectRatio = 16.0f / 9.0f
    val widthPercent = 97.0f
    var imageUrl: String? = null
    var title: String? = null
    var message: String? = null
    var autoDismiss = false
    var dialog: Dialog? = null

    constructor(
            clickListener: OnFullImageDialogClickListener, closeListener: OnDialogClosedListener) : this(
            clickListener) {
        this.closeListener = closeListener
    }

    interface OnFullImageDialogClickListener {
        fun onImageClicked(title: String?, message: String?)
    }

    interface OnDialogClosedListener {
        fun onDialogClosed()
    }

    fun loadImage(imageView: CustomImageView?, listener: RequestListener<Drawable>) {
        if (imageView == null) {
            return
        }
        (Glide.with(imageView) as GlideRequestManager)
                .load(if (!TextUtils.isEmpty(imageUrl)) imageUrl else null as String?)
                .listener(listener)
                .into(imageView)
    }

    /**
     * @param context: The context in which to display the dialog
     * @param imageUrl: The url for the image that we will display
     * @param title: The title for this image
     * @param message: The message for this image
     * @param autoDismiss: Whether or not to immediately dismiss this dialog
     * if the image fails to load. If autoDismiss is false, the error layout
     * is shown instead.
     */
    fun show(
            context: Context, imageUrl: String?, title: String?, message: String?, autoDismiss: Boolean) {
        this.imageUrl = imageUrl
        this.autoDismiss = autoDismiss
        this.title = title
        this.message = message
        dialog = Dialog(context, android.R.style.Theme_Holo_Light_Dialog)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val callbackListener = DialogDismissListener(this)
        dialog?.setOnDismissListener(callbackListener)
        val view = inflater.inflate(R.layout.full_image_dialog_layout, null)
        val closeButton = view.findViewById<ImageView>(R.id.close_button)
        val progressLayout = view.findViewById<View>(R.id.progress_layout)
        val errorLayout = view.findViewById<View>(R.id.error_layout)
        val imageView = view.findViewById<CustomImageView>(R.id.notification_image)
        progressLayout.visibility = View.VISIBLE
        closeButton.setOnClickListener(ViewClickListener(6, this))
        // The float product is truncated first, then integer-divided: a screen width of 1080 gives
        // (97 × 1080).toInt() / 100 = 1047.
        var width = (widthPercent * ViewUtils.getScreenWidth(context)).toInt() / 100
        var height = ViewUtils.getScreenHeight(context) - ViewUtils.dpToPx(34f, context)
        // Keeps the 16:9 box inside the space. With width 1047 and height 1818 (1920 minus an
        // assumed 102px for 34dp), 1818 < 1861, so width shrinks to (1818 / 1.777…).toInt() =
        // 1022. Otherwise height is cut down to the aspect height.
        if (height < (aspectRatio * width).toInt()) {
            width = (height / aspectRatio).toInt()
        } else {
            height = (aspectRatio * width).toInt()
        }
        dialog!!.setContentView(view)
        dialog!!.window?.setLayout(width, height)
        // The error-layout click listener receives this same load listener, which updates these
        // same progress, error and image views.
        val imageLoadListener = FullImageLoadListener(this, progressLayout, errorLayout, imageView)
        val clickListener = ImageLoadClickListener(imageView, progressLayout, errorLayout, this, imageLoadListener)
        // The dialog is shown only for a non-empty URL and an Activity context that is not
        // finishing. A non-Activity or finishing context is logged to CrashReporter instead, and
        // in every case the load below still starts.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            if (context is Activity && !context.isFinishing) {
                dialog?.show()
            } else {
                CrashReporter.getInstance().log("Attempted to show from finishing Activity or showing from an invalid ctx")
            }
        }
        view.setOnClickListener(ClickDispatcher(6, this))
        errorLayout.setOnClickListener(clickListener)
        loadImage(imageView, imageLoadListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
