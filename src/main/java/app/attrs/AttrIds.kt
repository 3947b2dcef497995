package app.attrs

import com.kddi.kdla.jp.R

/**
 * The attribute sets that the app's custom views read from their layout attributes: each is the
 * view's styleable, whose indexes the views read by number.
 */
object AttrIds {
    @JvmField val HeartBeatImageView: IntArray = R.styleable.HeartBeatImageView
    @JvmField val LoadingTextView: IntArray = R.styleable.LoadingTextView
    @JvmField val ROUNDED_TEXT_VIEW: IntArray = R.styleable.RoundedTextView
    @JvmField val SECTION_PROGRESS_VIEW: IntArray = R.styleable.SectionProgressView
    @JvmField val rouletteView: IntArray = R.styleable.RouletteView
    @JvmField val PRO_SWIPE_BUTTON: IntArray = R.styleable.ProSwipeButton
}
