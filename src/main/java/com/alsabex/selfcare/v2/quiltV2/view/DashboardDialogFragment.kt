/*
 * Shows a dialog with a title, a message and two buttons, each filled from an argument string and
 * hidden when that string is absent. Builder.create runs a configuration block on a DialogParams
 * object and copies its fields into the fragment's arguments under the same keys that
 * onViewCreated reads, so the two key sets must stay in step. onStart sizes the window once the
 * dialog exists. Button clicks go to dispatcher objects built with this fragment.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.dialog2.SafeDialogFragment
import app.dispatch2.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.dailypack.ViewClickDispatcher
import com.kddi.kdla.jp.R

class DashboardDialogFragment: SafeDialogFragment() {


    internal var listener: ActionListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves this null instead of throwing when the host context does not
        // implement ActionListener.
        listener = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dashboard_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so sizing happens here and not
        // in onCreateView. On a screen 1080 px wide the dialog is 972 px wide, and its height
        // wraps its content.
        dialog?.also { dialog ->
            val width = requireContext().resources.displayMetrics.widthPixels * 0.9f
            val window: Window? = dialog.window
            window?.apply {
                setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                // With the window background transparent, only the inflated layout's own drawing
                // is visible.
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnText = view.findViewById<TextView>(R.id.dashboardDialogTitle)
        // The let block yields the non-null TextView, so the run branch runs only when the title
        // argument is missing, and the view is hidden rather than shown blank.
        arguments?.getString("x_title")?.let { dashboard ->
            btnText.apply {
                text = dashboard
                visibility = View.VISIBLE
            }
        } ?: run {
            btnText.visibility = View.GONE
        }

        val subTitle = view.findViewById<TextView>(R.id.dashboardDialogSubtitle)
        getArguments()?.getString("x-msg")?.let { dashboardSubTitle ->
            subTitle.run {
                text = dashboardSubTitle
                visibility = View.VISIBLE
            }
        } ?: subTitle.run {
            visibility = View.GONE
        }

        getView()?.findViewById<Button>(R.id.positiveBtn)?.apply {
            // also returns the non-null label, so the run branch runs only when no positive label
            // was given; such a button gets neither text nor a click handler.
            getArguments()?.getString("x_pos_btn")?.also { posText ->
                text = posText
                setOnClickListener(ViewClickDispatcher(17, this@DashboardDialogFragment))
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        getView()?.findViewById<Button>(R.id.negativeBtn)?.apply {
            getArguments()?.getString("x_neg_btn")?.also { negText ->
                text = negText
                setOnClickListener(DailyPackClickListener(15, this@DashboardDialogFragment))
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        }


    class Builder {
        companion object {
            /**
             * Fields left unset in the block stay null, and putString stores that null under its
             * key. getString then returns null in onViewCreated, and the matching view is hidden.
             */
            fun create(init: DialogParams.() -> Unit): DashboardDialogFragment {
                val params = DialogParams().apply(init)
                return DashboardDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("x_title", params.title)
                        putString("x-msg", params.message)
                        putString("x_pos_btn", params.positiveButtonText)
                        putString("x_neg_btn", params.negativeButtonText)
                        putSerializable("x_action_bundle",params.action)
                        putBundle("x_bundle",params.extras)
                    }
                }
            }
        }

        class DialogParams {
            var title: String? = null
            var message: String? = null
            var positiveButtonText: String? = null
            var negativeButtonText: String? = null
            var action: Action?=null
            var extras: Bundle? = null
        }
    }
}
