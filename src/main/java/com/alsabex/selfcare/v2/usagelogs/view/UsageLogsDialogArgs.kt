/*
 * Holds four optional dialog strings for the usage-logs dialog, each null until set.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import app.dialog2.BaseDialog

class UsageLogsDialogArgs : BaseDialog.Builder() {
    var usageType: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var email: String? = null
}
