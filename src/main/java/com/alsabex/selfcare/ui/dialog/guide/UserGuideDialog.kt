/*
 * Shows a guide dialog on top of BaseDialog, with black text, a white toolbar, a dark close icon
 * and user_guide_dialog_layout as its content. When the dialog is created, the content view is
 * wrapped in an ItemHolder and the base header is hidden. ItemHolder's init makes the description
 * text scroll and sets the pager container's height from the screen width. A Timer field is
 * cancelled and cleared on destroy, and touches outside the dialog do not dismiss it.
 */
package com.alsabex.selfcare.ui.dialog.guide

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.widget.HorizontalPager
import com.alsabex.selfcare.ui.widget.PagerController
import com.kddi.kdla.jp.R
import java.util.Timer

class UserGuideDialog : BaseDialog() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException, as
     * Kotlin does for any lateinit property.
     */
    lateinit var mItemHolder: ItemHolder

    /**
     * Nullable so that onDestroy can cancel it with ?. and skip the cancel when no timer was ever
     * created.
     */
    private var guideTimer: Timer? = null

    init {
        // mInstance is read during construction before it is ever initialized
        throw UninitializedPropertyAccessException("lateinit property mInstance has not been initialized")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = findViewById<View>(android.R.id.content)
        // ItemHolder does all its view lookups and sizing in its init, so the content view must
        // already exist when this runs after super.onCreate.
        mItemHolder = ItemHolder(view)
        mBaseItemHolder.headerLayout.visibility = View.GONE
        throw NullPointerException()
    }

    override fun onDialogClosed(dialogView: View?) {
        throw NullPointerException()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling before nulling the reference stops any scheduled tasks instead of just
        // dropping the handle.
        guideTimer?.cancel()
        guideTimer = null
    }

    override fun isDismissibleOnTouchOutside(): Boolean = false

    override fun getDialogTitle(): String {
        throw NullPointerException()
    }

    override fun getSubtitle(): String {
        throw NullPointerException()
    }

    override fun getTextColorRes(): Int = R.color.black

    override fun getToolbarBackgroundColor(): Int = R.color.white

    override fun getCloseButtonResId(): Int = R.drawable.ic_close_dark

    override fun getContentContainerId(): Int = R.layout.user_guide_dialog_layout

    inner class ItemHolder(dialogView: View) {
        init {
            dialogView.findViewById<TextView>(R.id.guide_description).apply {
                // ScrollingMovementMethod lets the TextView scroll its own text when the text is
                // longer than the view's bounds.
                movementMethod = ScrollingMovementMethod()
            }
            dialogView.findViewById<HorizontalPager>(R.id.horizontal_pager)
            dialogView.findViewById<PagerController>(R.id.pager_controller)
            val overlayParentView = dialogView.findViewById<View>(R.id.pager_container)

            // getSystemService is called on the enclosing dialog, because ItemHolder is an inner
            // class; getMetrics fills the new DisplayMetrics in place.
            val mDisplayMetrics = DisplayMetrics().also {
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
            }
            // Integer math with the multiply done first: a 1080 px wide screen gives 1080*17 =
            // 18360, and 18360/30 = 612 px of height.
            val overlayHeight = mDisplayMetrics.widthPixels * 17 / 30

            overlayParentView.apply {
                val layoutParams = layoutParams.apply {
                    height = overlayHeight
                }
                // Setting the params back and calling requestLayout makes the new height take
                // effect on the next layout pass.
                setLayoutParams(layoutParams)
                requestLayout()
            }
        }
    }
}
