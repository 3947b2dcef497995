/*
 * Value describing one support card: title and action string resources, the listener and action
 * type it reports, and display options; title size and color default to 0, background and centered
 * text to true.
 */
package com.alsabex.selfcare.ui.support

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.alsabex.selfcare.ui.support.SupportCardView.CardActionListener
import com.alsabex.selfcare.ui.support.SupportCardView.CardActionType

data class SupportCard(
    @StringRes val titleResId: Int,
    @StringRes val actionResId: Int,
    val listener: CardActionListener,
    val actionType: CardActionType,
    val titleTextSize: Float = 0F,
    @ColorInt val titleTextColor: Int = 0,
    val showCardBackground: Boolean = true,
    val centerText: Boolean = true
)
