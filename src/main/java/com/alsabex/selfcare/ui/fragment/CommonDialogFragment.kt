/*
 * Shows a one-button dialog built from the fragment's arguments. onCreateView inflates the base
 * dialog layout and expands its button stub. onViewCreated then hides the close button and
 * subtitle and fills the title, message and button label from the "x-title", "x-msg" and "x-btn1"
 * keys. Button clicks go to a SwitchClickListener holding this fragment, and "x-cancellable" sets
 * whether the dialog can be cancelled. Before state is saved, the target fragment is dropped if
 * the fragment manager no longer finds it.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.SafeDialogFragment
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.kddi.kdla.jp.R

class CommonDialogFragment : SafeDialogFragment() {

    companion object {
        private const val ZERO = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.base_dialog_layout, container, false)

        val vs = view.findViewById<ViewStub>(R.id.btn_stub)
        // The stub has to be inflated here, because onViewCreated looks up dialog_button inside
        // it.
        vs.inflate()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The target is looked up by its own tag; when nothing answers to that tag, the target
        // reference is cleared before the state is saved.
        val fragment = fragmentManager?.findFragmentByTag(targetFragment?.tag)
        if (fragment == null) {
            setTargetFragment(null, ZERO)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val closeBtn = view.findViewById<ImageView>(R.id.close_button)
        closeBtn.visibility = View.GONE

        val dialogDescription = view.findViewById<TextView>(R.id.dialog_description)
        dialogDescription.visibility = View.VISIBLE

        val dialogSubtitle = view.findViewById<TextView>(R.id.dialog_subtitle)
        dialogSubtitle.visibility = View.GONE

        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        dialogTitle.text = arguments?.getString("x-title")
        dialogDescription.text = arguments?.getString("x-msg")

        val btn = view.findViewById<TextView>(R.id.dialog_button)
        btn.text = arguments?.getString("x-btn1")

        btn.setOnClickListener(SwitchClickListener(5, this))
        // When arguments are null or the key is absent, the dialog is not cancellable.
        setCancelable(arguments?.getBoolean("x-cancellable") ?: false)

    }
}
