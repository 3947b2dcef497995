/*
 * Builds a swipe button from styled attributes in two phases. The constructor reads the text,
 * colors, sizes and slider settings into fields and inflates the internal layout into this view.
 * onFinishInflate then looks up the child views, pushes the stored values onto them, builds a
 * rounded background drawable and attaches a SwipeTouchListener. The text setters write straight
 * to the text view, so they must run after onFinishInflate. The slider setters check whether
 * slidingImage is initialized, and before that point they only store the value for onFinishInflate
 * to apply.
 */
package com.alsabex.commonui.views.swipebutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.attrs.AttrIds
import app.swipebutton.SwipeDimens
import app.swipebutton.SwipeTouchListener
import com.airbnb.lottie.LottieAnimationView
import zendesk.chat.R

class ProSwipeButton : RelativeLayout {

    /**
     * Holds what inflate returns. With attachToRoot set to true, that is this button itself, so
     * lookups through it search the inflated children.
     */
    lateinit var view: View

    /**
     * Created in onFinishInflate and null before then, which is why setBackgroundColor and
     * setEnabled use safe calls on it.
     */
    var backgroundDrawable: GradientDrawable? = null

    lateinit var contentContainer: RelativeLayout

    lateinit var arrowHintContainer: LinearLayout

    lateinit var contentTv: TextView

    lateinit var slidingImage: ImageView

    lateinit var lottieProgress: LottieAnimationView

    /**
     * Kept in its own field so the constructor can set it before contentTv exists; onFinishInflate
     * then copies it to the text view.
     */
    private var textColor: Int = 0

    fun getTextColor(): Int {
        return textColor
    }

    /**
     * Uses contentTv, so calling this before onFinishInflate throws
     * UninitializedPropertyAccessException.
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        contentTv.setTextColor(textColor)
    }

    private var backgroundColor: Int = 0

    /**
     * Read only when onFinishInflate builds the background drawable, so later changes do not reach
     * the drawable.
     */
    var cornerRadius = 0F

    /**
     * A Boolean property to enable/disable the swipe gesture
     */
    var swipeEnabled = true

    /**
     * The text displayed by the button
     */
    private var text: CharSequence = "BUTTON"

    fun getText(): CharSequence {
        return text
    }

    /**
     * Like setTextColor, this needs onFinishInflate to have run first.
     */
    fun setText(text: CharSequence) {
        this.text = text
        contentTv.text = text
    }

    private var textSize = 0F

    fun getTextSize(): Float {
        return textSize
    }

    /**
     * The value is in pixels, matching the COMPLEX_UNIT_PX unit used here and in onFinishInflate.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    var onSwipeListener: OnSwipeListener? = null

    /**
     * Clamped to the range [0.0, 1.0]
     */
    var swipeDistance = 0.95F
        set(value) {
            // For example, 1.3 is stored as 1.0 and -0.2 as 0.0.
            var newValue = value
            if (newValue > 1) {
                newValue = 1.0f
            }
            if (newValue < 0) {
                newValue = 0.0f
            }
            field = newValue
        }

    var sliderBackground: Drawable? = null
        set(value) {
            field = value
            // Before onFinishInflate the drawable is only stored, and onFinishInflate applies it;
            // the same guard appears in the other slider setters.
            if (this::slidingImage.isInitialized) {
                slidingImage.background = value
            }
        }

    var sliderIcon: Drawable? = null
        set(value) {
            field = value
            if (this::slidingImage.isInitialized) {
                slidingImage.setImageDrawable(sliderIcon)
            }
        }


    // Read from the attributes but not applied to the icon
    private var sliderIconTint: ColorStateList? = null

    // Slider padding: start, top, end, bottom
    private val sliderPadding = intArrayOf(ZERO, ZERO, ZERO, ZERO)

    // Slider margins: start, top, end, bottom
    private val sliderMargin = intArrayOf(ZERO, ZERO, ZERO, ZERO)

    private var sliderIconScaleType = ScaleType.CENTER_INSIDE
        set(value) {
            // Only five centering or fitting types are accepted; any other value, such as MATRIX,
            // throws.
            if (value == ScaleType.CENTER_INSIDE || value == ScaleType.CENTER_CROP || value == ScaleType.CENTER || value == ScaleType.FIT_CENTER || value == ScaleType.FIT_XY
            ) {
                field = value
                if (this::slidingImage.isInitialized) {
                    slidingImage.scaleType = value
                }
            } else {
                throw IllegalArgumentException("ScaleType $value aren't allowed, please use CENTER, CENTER_CROP, CENTER_INSIDE,FIT_CENTER, or FIT_XY")
            }
        }

    var showLoader = false

    var sliderWidth = 0
        set(value) {
            field = value
            if (this::slidingImage.isInitialized) {
                slidingImage.layoutParams.width = value
            }
        }

    var sliderHeight = 0
        set(value) {
            field = value
            if (this::slidingImage.isInitialized) {
                slidingImage.layoutParams.height = value
            }
        }

    var loadingBar: ProgressBar? = null


    /**
     * onFinishInflate, which sets up every child reference, runs only when this button is inflated
     * from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        cornerRadius = SwipeDimens.cornerRadiusMin.toFloat()


        swipeEnabled = true

        textSize = SwipeDimens.arrowSize

        swipeDistance = 0.95F


        val resources = resources
        val typedValue = TypedValue()
        val theme = context.theme
        // Resolves the theme's colorAccent so that its color value can serve as the tint fallback
        // below.
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true)

        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.PRO_SWIPE_BUTTON, 0, 0)

        try {

            // Assigns the field instead of calling setText, because contentTv does not exist yet;
            // without this attribute the text stays BUTTON.
            typedArray.getString(3)?.let {
                text = it
            }


            textColor = typedArray.getColor(20,
                ContextCompat.getColor(context, android.R.color.white)
            )

            backgroundColor = typedArray.getColor(1,
                ContextCompat.getColor(context, com.kddi.kdla.jp.R.color.proswipebtn_default_bg_color))

            // Read as a plain float rather than a dimension, so the drawable uses it as raw
            // pixels.
            cornerRadius = typedArray.getFloat(2, SwipeDimens.cornerRadiusMin.toFloat())

            textSize = typedArray.getDimensionPixelSize(
                21,
                SwipeDimens.arrowSize.toInt()
            ).toFloat()

            // ContextCompat.getDrawable may return null, in which case sliderIcon stays null
            // unless index 8 supplies a drawable.
            ContextCompat.getDrawable(context, com.kddi.kdla.jp.R.drawable.ic_swipe_arrow_right).let { defaultIcon ->

                sliderIcon = typedArray.getDrawable(8) ?: defaultIcon
            }

            sliderIconTint = typedArray.getColorStateList(10)
                ?: ColorStateList.valueOf(typedValue.data)

            sliderBackground = typedArray.getDrawable(6)

            // Width and height share this default, so the slider is square unless index 19 or
            // index 7 overrides one side.
            resources.getDimensionPixelSize(
                com.kddi.kdla.jp.R.dimen.slider_default_image_height
            ).let { defaultSliderImageHeight ->

                sliderWidth = typedArray.getDimensionPixelSize(
                    19,
                    defaultSliderImageHeight
                )

                sliderHeight = typedArray.getDimensionPixelSize(
                    7,
                    defaultSliderImageHeight
                )
            }

            // Icon Scale Type
            val scaleTypeInt = typedArray.getInteger(
                9,
                7
            )
            // The default 7 and any unlisted value map to CENTER_INSIDE. Every branch yields an
            // allowed name, so neither valueOf nor the setter throws here.
            val scaleType = when (scaleTypeInt) {
                5 -> "CENTER"
                6 -> "CENTER_CROP"
                3 -> "FIT_CENTER"
                1 -> "FIT_XY"
                else -> "CENTER_INSIDE"
            }

            sliderIconScaleType = ScaleType.valueOf(scaleType)

            sliderMargin[0] = typedArray.getDimensionPixelSize(
                13,
                ZERO
            )

            sliderMargin[1] = typedArray.getDimensionPixelSize(
                14,
                ZERO
            )

            sliderMargin[2] = typedArray.getDimensionPixelSize(
                12,
                ZERO
            )

            sliderMargin[3] = typedArray.getDimensionPixelSize(
                11,
                ZERO
            )


            sliderPadding[0] = typedArray.getDimensionPixelSize(
                17,
                ZERO
            )

            sliderPadding[1] = typedArray.getDimensionPixelSize(
                18,
                ZERO
            )

            sliderPadding[2] = typedArray.getDimensionPixelSize(
                16,
                ZERO
            )

            sliderPadding[3] = typedArray.getDimensionPixelSize(
                15,
                ZERO
            )



            swipeEnabled = typedArray.getBoolean(
                4,
                true
            )
            showLoader = typedArray.getBoolean(
                5,
                false
            )
        } finally {
            // Recycled in finally so the typed array is released even if a read throws.
            typedArray.recycle()
        }

        val inflater = LayoutInflater.from(this.context)
        // Inflated after the attributes are read; the child references are filled in later, by
        // onFinishInflate.
        view = inflater.inflate(com.kddi.kdla.jp.R.layout.view_proswipebtn, this, true)
    }


    /**
     * Needs contentContainer, which is set in onFinishInflate. A null backgroundDrawable clears
     * the background.
     */
    fun applyBackground() {
        contentContainer.background = backgroundDrawable
    }

    /**
     * Returns the stored enabled-state color, even while setEnabled(false) has the drawable
     * showing grey.
     */
    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        contentContainer = view.findViewById(com.kddi.kdla.jp.R.id.relativeLayout_swipeBtn_contentContainer)
        arrowHintContainer = view.findViewById(com.kddi.kdla.jp.R.id.linearLayout_swipeBtn_hintContainer)

        contentTv = view.findViewById(com.kddi.kdla.jp.R.id.tv_btnText)

        slidingImage = view.findViewById(com.kddi.kdla.jp.R.id.slidingImage)
        lottieProgress =
            view.findViewById(com.kddi.kdla.jp.R.id.lottie_loader)

        // Pushes the values the constructor stored, since nothing could reach contentTv before
        // this point.
        contentTv.text = text
        contentTv.setTextColor(textColor)
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        backgroundDrawable = GradientDrawable()
        backgroundDrawable!!.shape = GradientDrawable.RECTANGLE
        backgroundDrawable!!.cornerRadius = cornerRadius


        // Goes through the override so the color lands on the new drawable, and the drawable is
        // put on contentContainer; the next line repeats that assignment.
        setBackgroundColor(backgroundColor)
        applyBackground()

        slidingImage.setBackground(sliderBackground)
        // The cast requires the slidingImage's parent in the inflated layout to be a LinearLayout;
        // any other parent causes a ClassCastException.
        val imageViewLayoutParams = slidingImage.layoutParams as LinearLayout.LayoutParams
        imageViewLayoutParams.width = sliderWidth
        imageViewLayoutParams.height = sliderHeight
        imageViewLayoutParams.marginStart = sliderMargin[0]
        imageViewLayoutParams.topMargin = sliderMargin[1]
        imageViewLayoutParams.marginEnd = sliderMargin[2]
        imageViewLayoutParams.bottomMargin = sliderMargin[3]

        // Setting the params object again makes the view pick up the new size and margins.
        slidingImage.layoutParams = imageViewLayoutParams
        slidingImage.setPaddingRelative(sliderPadding[0],
            sliderPadding[1],
            sliderPadding[2],
            sliderPadding[3])

        slidingImage.scaleType = sliderIconScaleType
        slidingImage.setImageDrawable(sliderIcon)
        // The loader gets the same width and height as the slider.
        lottieProgress.layoutParams.width = sliderWidth
        lottieProgress.layoutParams.height = sliderHeight


        // All touch handling goes to SwipeTouchListener, which receives this button.
        setOnTouchListener(SwipeTouchListener(0, this))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }


    /**
     * Stores the color so that setEnabled(true) and getBackgroundColor can restore or report it.
     * Calling this before onFinishInflate throws inside applyBackground, because contentContainer
     * is not set yet.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        backgroundDrawable?.setColor(color)
        applyBackground()
    }

    /**
     * Change the enabled property for the button
     * @param enabled A boolean value to set the enabled property of the button
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling tints only the drawable and leaves backgroundColor untouched, so enabling
        // again restores it through setBackgroundColor.
        if (!enabled) {
            backgroundDrawable?.setColor(ContextCompat.getColor(context, com.kddi.kdla.jp.R.color.proswipebtn_disabled_grey))
            applyBackground()
            alpha = 0.5f
        } else {
            setBackgroundColor(backgroundColor)
            alpha = 1f
        }

    }

    companion object {
        /**
         * A integer value for holding 0 value
         */
        const val ZERO = 0
    }

    interface OnSwipeListener {
        fun onSwipe(button: ProSwipeButton)
    }
}
