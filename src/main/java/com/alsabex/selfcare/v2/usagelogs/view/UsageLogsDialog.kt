/*
 * Dialog that shows a usage-logs request summary. It binds four text views from dialog_usage_logs
 * and fills them from the string arguments stored under "usage_type", "start_date", "end_date" and
 * "email".
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.TextView
import com.kddi.kdla.jp.R
import app.dialog2.BaseDialog

class UsageLogsDialog : BaseDialog() {

    override fun getLayoutResId() = R.layout.dialog_usage_logs

    private lateinit var usageType: TextView
    private lateinit var usageStart: TextView
    private lateinit var usageEnd: TextView
    private lateinit var usageEmail: TextView

    override fun bindView(view: View) {
        usageType = view.findViewById(R.id.usage_type)
        usageStart = view.findViewById(R.id.usage_start)
        usageEnd = view.findViewById(R.id.usage_end)
        usageEmail = view.findViewById(R.id.usage_email)
        // When arguments are absent or a key is missing, the text is set to null, which a TextView
        // shows as empty.
        usageType.text = arguments?.getString("usage_type")
        usageStart.text = arguments?.getString("start_date")
        usageEnd.text = arguments?.getString("end_date")
        usageEmail.text = arguments?.getString("email")
    }
}
