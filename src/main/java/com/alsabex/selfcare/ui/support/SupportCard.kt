package com.alsabex.selfcare.ui.support

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.alsabex.selfcare.ui.support.SupportCardView.CardActionListener
import com.alsabex.selfcare.ui.support.SupportCardView.CardActionType

/**
 * A title text size of 0F and a title colour of 0 are the defaults when a card sets no title
 * styling.
 */
data class SupportCard(
    @StringRes val mTitleResId: Int,
    @StringRes val mActionResId: Int,
    val mActionListener: CardActionListener,
    val mActionType: CardActionType,
    val mTitleTextSize: Float = 0F,
    @ColorInt val mTitleTextColor: Int = 0,
    val mShowCardBackground: Boolean = true,
    val mCenterText: Boolean = true
)
