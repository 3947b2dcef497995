package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager

/**
 * The usage gauge of a plan card: an arc filled to the share of the allowance used, with the
 * title, the description (on a colour that tells its state), the subtitle, an image and the
 * tooltip's icon below it. A tap on the gauge runs the callback that the card gives it.
 */
class BaseCardGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** How full the arc is drawn, from 0 to 100. */
    var fillPercentage = 0f
        private set

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.LTGRAY
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0, 153, 255)
    }
    private val arcBounds = RectF()
    private val arcHeight = (120 * density).toInt()

    val imageView = ImageView(context)
    val titleText = TextView(context)
    val descriptionText = TextView(context)
    val subtitleText = TextView(context)
    val tooltipView = ImageView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setWillNotDraw(false)
        setPadding(0, arcHeight / 3, 0, 0)
        val iconSize = (32 * density).toInt()
        addView(imageView, LayoutParams(iconSize, iconSize))
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        descriptionText.setTextColor(Color.WHITE)
        descriptionText.setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
        addView(descriptionText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subtitleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tooltipView, LayoutParams((20 * density).toInt(), (20 * density).toInt()))
        minimumHeight = arcHeight
    }

    /**
     * Shows one gauge. [fillPercentage] is clamped to 0..100; null texts and images hide their
     * views; [descriptionColor] is the colour resource behind the description.
     */
    fun bind(
        glide: RequestManager,
        fillPercentage: Float,
        title: String?,
        description: String?,
        subtitle: String?,
        image: String?,
        tooltipImage: String?,
        @ColorRes descriptionColor: Int,
        onClick: () -> Unit
    ) {
        this.fillPercentage = fillPercentage.coerceIn(0f, 100f)
        showText(titleText, title)
        showText(descriptionText, description)
        showText(subtitleText, subtitle)
        descriptionText.setBackgroundColor(ContextCompat.getColor(context, descriptionColor))
        showImage(glide, imageView, image)
        showImage(glide, tooltipView, tooltipImage)
        setOnClickListener { onClick() }
        invalidate()
    }

    /** The same gauge, as the roaming card binds it. */
    fun bindGauge(
        glide: RequestManager,
        fillPercentage: Float,
        title: String?,
        description: String?,
        subtitle: String?,
        image: String?,
        tooltipImage: String?,
        @ColorRes descriptionColor: Int,
        onClick: () -> Unit
    ) = bind(glide, fillPercentage, title, description, subtitle, image, tooltipImage, descriptionColor, onClick)

    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showImage(glide: RequestManager, view: ImageView, url: String?) {
        if (url == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            glide.load(url).into(view)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth
        val size = minOf(width.toFloat(), arcHeight * 2f) - 2 * inset
        val left = (width - size) / 2f
        arcBounds.set(left, inset, left + size, inset + size)
        // A half circle from the left end over the top to the right end.
        canvas.drawArc(arcBounds, 180f, 180f, false, trackPaint)
        if (fillPercentage > 0f) {
            canvas.drawArc(arcBounds, 180f, 180f * fillPercentage / 100f, false, fillPaint)
        }
    }
}
