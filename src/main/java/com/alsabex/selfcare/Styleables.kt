package com.alsabex.selfcare

import com.kddi.kdla.jp.R

/**
 * The app's widgets' attribute sets, as the shrinker kept them beside R: each is its
 * R.styleable array.
 */
object Styleables {
    @JvmField
    val HorizontalPager: IntArray = R.styleable.HorizontalPager

    @JvmField
    val CustomImageView: IntArray = R.styleable.CustomImageView

    @JvmField
    val PrefixedEditText: IntArray = R.styleable.PrefixedEditText

    @JvmField
    val CustomGroupTextView: IntArray = R.styleable.CustomGroupTextView

    @JvmField
    val SelectorErrorView: IntArray = R.styleable.SelectorErrorView

    @JvmField
    val PaymentMethodView: IntArray = R.styleable.PaymentMethodView

    @JvmField
    val CardActionView: IntArray = R.styleable.CardActionView

    @JvmField
    val PasscodeInputView: IntArray = R.styleable.PasscodeInputView
}
