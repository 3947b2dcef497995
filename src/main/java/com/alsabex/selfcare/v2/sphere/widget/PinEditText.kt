/*
 * Edit text that does not draw its characters and instead draws four circles, outlined for empty
 * positions and filled for typed ones. Unless an exact size is given, measuring fits four items
 * plus spacing and padding. When text grows, a short animator scales the newest dot from half to
 * full text size through a separate paint. Cursor, suggestions, the selection menu and long press
 * are all turned off.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import app.widget.NoOpActionModeCallback
import zendesk.chat.R

/**
 * EditText control to display passcodes / onetime pins as a row of dots, one per character.
 * Shows 4 characters.
 */
class PinEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    val itemCount: Int = 4
    private val textPaint = TextPaint()

    private val rectF = RectF()
    private val pointF = PointF()

    private var animator: ValueAnimator? = null

    private val itemWidth: Int
    private val itemHeight: Int
    private val itemSpacing: Int

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    init {
        val res = resources
        // The base paint takes the current text color, then textPaint copies it so the animated
        // dot starts out identical.
        paint.color = currentTextColor
        textPaint.set(paint)

        itemWidth = res.getDimensionPixelSize(com.kddi.kdla.jp.R.dimen.pv_pin_view_item_size)
        itemHeight = res.getDimensionPixelSize(com.kddi.kdla.jp.R.dimen.pv_pin_view_item_size)
        itemSpacing = res.getDimensionPixelSize(com.kddi.kdla.jp.R.dimen.pv_pin_view_item_spacing)


        animator = ValueAnimator.ofFloat(0.5f, 1f).apply {
            // Each update sets textPaint's size to 0.5 to 1 times textSize over 150 ms and
            // redraws.
            duration = 150
            interpolator = DecelerateInterpolator()
            // Scales the dot of the newest character
            addUpdateListener { animation ->
                textPaint.textSize = textSize * (animation.animatedValue as Float)
                invalidate()
            }
        }

        isCursorVisible = false
        customSelectionActionModeCallback = NoOpActionModeCallback()
        isLongClickable = false
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        // The null check covers the superclass constructor, which can call setTypeface before this
        // class's fields are initialised.
        textPaint?.set(paint)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        for (i in 0 until itemCount) {
            // Each item sits one width plus spacing further right; with zero spacing each later
            // item shifts 4 px per index so the outlines overlap. Example: width 40, spacing 0, no
            // padding or scroll, i = 2 gives left 80 + 2 - 8 = 74 and right 110.
            rectF.left = (itemWidth + itemSpacing) * i + scrollX + ViewCompat.getPaddingStart(this) + 2f - if (itemSpacing == 0 && i > 0) 4 * i else 0
            rectF.right = rectF.left + itemWidth - 4
            rectF.top = scrollY + paddingTop + 2f
            rectF.bottom = rectF.top + itemHeight - 4

            pointF.x = rectF.left + Math.abs(rectF.width()) / 2
            pointF.y = rectF.top + Math.abs(rectF.height()) / 2

            canvas.save()
            canvas.restore()

            // Positions at or beyond the typed length draw as outlines, the rest as filled dots.
            val lineShow = i >= text!!.length
            // Only the last typed character uses the animated textPaint, recoloured to the base
            // paint's color; the others use the base paint at full text size.
            val paint = if (i == (getText()!!.length - 1)) {
                textPaint!!.apply { color = paint.color }
            } else {
                paint
            }
            val x = pointF.x
            val y = pointF.y

            paint.style = if (lineShow) Paint.Style.STROKE else Paint.Style.FILL
            paint.strokeWidth = 4F
            // The radius is half the paint's text size, so the newest dot grows as the animation
            // raises textPaint's size.
            canvas.drawCircle(x, y, paint.textSize / 2, paint)
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            // Example: 4 items of 40 px with spacing 8 and no padding give 160 + 24 = 184 px; with
            // spacing 0 the overlap removes 12, giving 148.
            widthSize = itemCount * itemWidth + itemSpacing * (itemCount - 1) + ViewCompat.getPaddingEnd(this) + ViewCompat.getPaddingStart(this) +
                    if (itemSpacing == 0) -4 * (itemCount - 1) else 0
        }
        var heightSizeRes = heightSize
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height defaults to one item plus vertical padding.
            heightSizeRes = itemHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(widthSize, heightSizeRes)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only insertions restart the animation; end() first snaps any running one to full size,
        // then it starts again from half.
        if (lengthAfter - lengthBefore > 0) {
            animator?.let {
                it.end()
                it.start()
            }
        }
    }
}
