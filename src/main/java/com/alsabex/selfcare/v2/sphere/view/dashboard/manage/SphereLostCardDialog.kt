/*
 * Shows a notice dialog about a lost card. It inflates its layout, sets its window to 90% of
 * screen width in onStart, shows an HTML-formatted message and closes when the positive button is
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

class SphereLostCardDialog : SafeDialogFragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sphere_lost_card, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // On a 720 px wide screen this gives 648 px; the height wraps the content.
            it.window?.setLayout((ViewUtils.getScreenWidth(context) * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnPos).setOnClickListener {
            // Dismissing with state loss allowed avoids an error when the tap comes after the host
            // has saved its state.
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tvNotice).apply {
            text = SpannableTextFactory.htmlToSpanned(getString(R.string.sphere_lost_card_msg))
        }
    }
}
