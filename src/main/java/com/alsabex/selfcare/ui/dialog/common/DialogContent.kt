/*
 * Holds nullable dialog texts, a styled body, an icon resource id that defaults to zero, and
 * optional Runnable actions.
 */
package com.alsabex.selfcare.ui.dialog.common

import android.text.Spannable

abstract class DialogContent {

    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var disclaimer: String? = null
    var iconResId:Int = 0
    var primaryAction: Runnable? = null
    var secondaryAction: Runnable? = null
    var dismissAction: Runnable? = null
    var buttonText: String? = null
    var styledBody: Spannable? = null
}
