/*
 * Mutable holder for a dialog's title, message, button texts and an argument bundle that starts
 * empty.
 */
package com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext

import android.os.Bundle

class ScrollableTextParams {
    var title: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var message: String? = null
    var args: Bundle = Bundle()
}
