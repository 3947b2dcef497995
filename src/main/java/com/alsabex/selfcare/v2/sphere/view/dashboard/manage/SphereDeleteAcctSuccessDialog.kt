/*
 * Shows a dialog after an account is deleted. It inflates its layout, widens its window in
 * onStart, fills a notice from an HTML string resource and closes when the positive button is
 * tapped.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.dialog2.SafeDialogFragment

class SphereDeleteAcctSuccessDialog: SafeDialogFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_delete_acct_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The width is 90% of the screen, for example 1080 px gives 972 px, while the height
            // wraps the content.
            val w = ViewUtils.getScreenWidth(context) * 0.9f

            it.window?.setLayout(w.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener {
            // Allowing state loss lets the dialog close even if the tap arrives after the host has
            // saved its state.
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tvNotice).apply {
            // The string resource is parsed as HTML, so any markup in it is shown as styled text.
            text = SpannableTextFactory.htmlToSpanned(getString(R.string.sphere_del_acct_success_dialog_msg))
        }
    }

}
