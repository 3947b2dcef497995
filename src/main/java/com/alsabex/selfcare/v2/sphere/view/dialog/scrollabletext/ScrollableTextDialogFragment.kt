/*
 * Shows a dialog that cannot be cancelled. It holds an optional title, an HTML message whose links
 * open from this fragment, up to two text buttons and an optional dismiss icon. make() stores
 * every text in the fragment arguments, and onViewCreated reads them back after onCreateView
 * inflates the layout. onStart then sizes the window. Each button tap goes through deliverResult,
 * which passes a result code to the target fragment's onActivityResult.
 */
package com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R
import app.dialog2.SafeDialogFragment

class ScrollableTextDialogFragment : SafeDialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    private var dismissButton: ImageView? = null
    private lateinit var buttonContainer: LinearLayout
    companion object {
        private const val defaultValue = 0

        /** The dialog with the texts set in [init] (read back in onViewCreated) and its extras. */
        fun make(init: Params.() -> Unit): ScrollableTextDialogFragment {
            // Runs the caller's block on a new Params, so any field it leaves unset stays null.
            val params = Params().apply(init)
            return ScrollableTextDialogFragment().apply {
                // The extras are copied first and the four text keys are written over them, so a
                // key with the same name in extras is replaced. For example, make { title = "A";
                // extras = bundleOf("scrollable_popup_mandatory" to true) } gives arguments that
                // hold x_title "A" and the flag that shows the dismiss icon.
                arguments = Bundle(params.extras ?: Bundle()).apply {
                    putString("x_title", params.title)
                    putString("x_message", params.message)
                    putString("x_pos_btn", params.positiveButtonText)
                    putString("x_neg_btn", params.negativeButtonText)
                }
            }
        }
    }

    /**
     * Holds the builder state for make(). It is read only there, and each field maps to one
     * argument key or to the base bundle.
     */
    class Params {
        var title: String? = null
        var message: String? = null
        var positiveButtonText: String? = null
        var negativeButtonText: String? = null
        var extras: Bundle? = null
    }
    /**
     * The code and the data reach the target fragment together with targetRequestCode. With no
     * target, or a target whose fragmentManager is null, the dialog is cancelled with retry and
     * API notification both off, and nothing is delivered.
     */
    fun deliverResult(data: Intent?, resultCode: Int) {
        val target = targetFragment

        if (target?.fragmentManager != null) {
            target.onActivityResult(targetRequestCode, resultCode, data)
        } else {
            // we have no associated activity or fragment manager so cancel,
            // we cannot properly deliver the result
            cancel(shouldRetry = false, notifyApi = false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_carrier_detection_consent, container, false)
    }

    override fun onStart() {
        super.onStart()
        val alertDialog = currentDialog
        alertDialog?.let {
            // Height is also 90% of the screen. On a 1080x2400 screen the window becomes 972x2160
            // pixels.
            val width = requireContext().resources.displayMetrics.widthPixels * 0.9f
            val height = requireContext().resources.displayMetrics.heightPixels * 0.9f

            // Set the width of the dialog proportional to 90% of the screen width
            it.window?.let { window ->
                window.setLayout(width.toInt(), height.toInt())
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            // This runs only when currentDialog is non-null, together with the window sizing
            // above.
            applyCancelable(false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.dialog_title)
        messageView = view.findViewById(R.id.tvMessage)
        negativeButton = view.findViewById(R.id.action_negative)
        positiveButton = view.findViewById(R.id.action_positive)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        buttonContainer = view.findViewById(R.id.dialog_actions)

        // An empty title counts as missing, so the title view is hidden instead of showing blank
        // text.
        val title = arguments?.getString("x_title").takeIf { !it.isNullOrEmpty() }
        titleView.run {
            title?.let { text = title }
            visibility = if (title == null) View.GONE else View.VISIBLE
        }

        // Only a null text removes the button. An empty string keeps the button in the layout with
        // no label, and it still delivers RESULT_OK when tapped.
        val positiveBtnNotif = arguments?.getString("x_pos_btn")
        positiveBtnNotif?.let {
            with(positiveButton) {
                this?.text = positiveBtnNotif
                this?.setOnClickListener {
                    deliverResult(null, Activity.RESULT_OK)
                }
            }
        }

        // The view is removed from the container rather than hidden, so the remaining button takes
        // the freed space.
        if (positiveBtnNotif == null) {
            buttonContainer.removeView(positiveButton)
        }


        val negativeBtnNotif = arguments?.getString("x_neg_btn")
        negativeBtnNotif?.let {
            with(negativeButton) {
                this?.text = negativeBtnNotif
                this?.setOnClickListener {
                    // defaultValue is 0, the same value as Activity.RESULT_CANCELED. So the
                    // negative button and the dismiss icon give the target the same result code.
                    deliverResult(null, defaultValue)
                }
            }
        }

        if (negativeBtnNotif == null) {
            buttonContainer.removeView(negativeButton)

        }

        with(dismissButton) {
            this?.setOnClickListener{
                deliverResult(null, Activity.RESULT_CANCELED)
            }
            // The icon shows only when the caller put scrollable_popup_mandatory = true in extras.
            // A missing key reads as false.
            this?.visibility = if(arguments?.getBoolean("scrollable_popup_mandatory", false) == true) View.VISIBLE else View.GONE
        }

        messageView.run {
            val spanned = arguments?.getString("x_message")?.let { SpannableTextFactory.htmlToSpanned(it) }
            text = spanned
            movementMethod = ScrollingMovementMethod()
        }

        messageView.run {
            val rawMessage = arguments?.getString("x_message")
            try {
                val originalSpannable = Html.fromHtml(rawMessage, Html.FROM_HTML_MODE_LEGACY)
                val modifiedSpannable = SpannableStringBuilder(originalSpannable)
                // Swap every URL span for one that opens the link through this dialog
                val urlSpans = modifiedSpannable.getSpans(0, originalSpannable.length, URLSpan::class.java)
                urlSpans.forEach { urlSpan ->
                    val start = modifiedSpannable.getSpanStart(urlSpan)
                    val end = modifiedSpannable.getSpanEnd(urlSpan)
                    val flags = modifiedSpannable.getSpanFlags(urlSpan)
                    // The new span is added before the old one is removed, and the old one is
                    // removed so that only UrlClickableSpan handles the tap.
                    modifiedSpannable.setSpan(UrlClickableSpan(urlSpan, this@ScrollableTextDialogFragment), start, end, flags)
                    modifiedSpannable.removeSpan(urlSpan)
                }
                text = modifiedSpannable
            }catch(e: Exception) {
                e.printStackTrace()
                text = rawMessage
            }
            // ClickableSpan.onClick fires only under a LinkMovementMethod, and that method also
            // keeps the long message scrollable.
            movementMethod = LinkMovementMethod.getInstance()

        }


    }


}
