/*
 * Draws a square roulette wheel of equal slices, each with a fill, an optional outline, optional
 * arc text, rim text and an icon, plus an optional centered image. Spinning rotates the whole view
 * with its property animator, so slices are always drawn at fixed angles and only the view's
 * rotation changes. onMeasure fills padding, diameter and center, which onDraw and duplicateIt
 * read. setData must run before spin, because spin and its helpers dereference items with !!. A
 * short drag on the wheel picks a direction and starts a spin. The nested Marker class draws a
 * separate pointer view.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.progressanim.SpinEndListener
import app.progressanim.SpinListener
import app.attrs.AttrIds
import fonts.FontLoader
import theme.ThemeResources
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

@Suppress("MemberVisibilityCanBePrivate", "unused")
class RouletteView(context: Context, attrs: AttributeSet?) : View(
    context,
    attrs
) {
    /**
     * Null until setData runs; in edit mode onDraw fills it with eight placeholder items.
     */
    private var items: List<Item>? = null
    private val arcBounds = RectF()
    private val textBounds = RectF()
    private val textPath = Path()

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    private lateinit var arcPaint: Paint
    private lateinit var textPaint: TextPaint
    /**
     * Stored by setPieRotateListener; nothing in this class calls it.
     */
    internal var pieRotateListener: ((Int) -> Unit)? = null
    /**
     * While true, spin does nothing and onTouchEvent returns false. The flag is not changed
     * anywhere in this class.
     */
    internal var isSpinning = false
    /**
     * Angle in degrees added to every final spin rotation, read from attribute index 10 with a
     * default of 270.
     */
    private var startAngle: Float = 270f
    /**
     * Chooses between a fixed half-slice offset and a small random offset in getAngleVariance.
     */
    private var useFixedVariance: Boolean = true
    private var sliceTextSize = 0
    private var topTextSize = 0
    private var textColor = 0
    private var textPadding = 0
    private var inset = 0f
    private var center = 0
    private lateinit var backgroundPaint: Paint
    private var backgroundColor = 0
    private var padding = 0
    private var diameter = 0
    private var showSliceOutlines = false
    private var borderWidth = -1
    private var strokeColor = 0
    private var spinEnabled = true
    /**
     * Wheel rotation captured on ACTION_DOWN; the touch handling measures each drag from it.
     */
    var touchStartRotation = 0f
    /**
     * Finger angle in degrees at ACTION_DOWN, with 0 at the top and positive values clockwise.
     * ACTION_MOVE does not update it, so each drag is measured from the touch-down point.
     */
    var lastAngle = 0.0
    private var touchDownTime = 0L
    private var lastEventTime = 0L
    /**
     * The three latest finger angles from ACTION_MOVE, newest at index 0.
     */
    private val angleHistory = DoubleArray(3)
    /**
     * Slice index that the next touch spin lands on; -1 picks a random index instead.
     */
    var predeterminedNumber = -1
    private var centerImage: Drawable? = null
    /**
     * Number of full turns in a spin. A backward spin adds one to it, and the increase carries
     * over to later spins.
     */
    private var round = 4

    init {

        // Attribute indices point into AttrIds.rouletteView. Each read has a fallback value, and
        // the typed array is recycled once all values are read.
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, AttrIds.rouletteView).apply {
                backgroundColor = getColor(
                    1,
                    ThemeResources.ColorResolver.resolve(getContext(), R.color.circlesSeconday_01)
                )
                inset = getDimension(2, 0f)
                sliceTextSize =
                    getDimensionPixelSize(
                        13,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            10f,
                            getContext().resources.displayMetrics
                        ).toInt()
                    )
                topTextSize =
                    getDimensionPixelSize(
                        9,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            16f,
                            getContext().resources.displayMetrics
                        ).toInt()
                    )
                textColor = getColor(
                    11,
                    ThemeResources.ColorResolver.resolve(getContext(), R.color.circlesBlack)
                )

                textPadding =
                    getDimensionPixelSize(
                        12,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            getContext().resources.displayMetrics
                        ).toInt()
                    )
                centerImage = getDrawable(3)
                // Read with getInt, not as a dimension, so the value is a plain pixel count. The
                // fallback converts 0 dp, which gives 0.
                borderWidth =
                    getInt(
                        7,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            getContext().resources.displayMetrics
                        ).toInt()
                    )
                strokeColor = getColor(
                    6,
                    ThemeResources.ColorResolver.resolve(getContext(), R.color.circlesSeconday_01)
                )
                showSliceOutlines = getBoolean(5, false)
                spinEnabled = getBoolean(8, true)
                startAngle = getInteger(10, 270).toFloat()
                useFixedVariance = getBoolean(0, true)
            }.recycle()
        }

        arcPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }

        textPaint = TextPaint().apply {
            isAntiAlias = true
            color = textColor
            typeface = FontLoader.load(R.font.roboto_bold, getContext())
        }

        backgroundPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }


    private fun getAngleVariance(): Float {
        // With 8 items and fixed variance, this is 45 × 0.5 = 22.5°, half a slice. Otherwise
        // nextInt(5) gives 0–4, so the offset is 0 to 0.04 of a slice, 0 to 1.8° for 8 items.
        return 360f / items!!.size * (if (useFixedVariance) 0.5f else Random.nextInt(5) * 0.01f)
    }

    private fun getFallBackRandomIndex() = (Random.nextInt(items!!.size))

    /**
     * direction > 0 spins backward (dir = -1), and any other value spins forward (dir = 1). index
     * is the slice that should end up under startAngle.
     */
    fun spin(index: Int, direction: Int) {
        if (!isSpinning) {
            val dir = if (direction > 0) -1 else 1
            // A wheel that is already turned first animates for 300 ms to a whole number of turns.
            // The same index and direction go to SpinListener.
            if (rotation != 0f) {
                // bring the wheel back to zero first, then spin again
                rotation %= 360f
                // After the modulo, a rotation above 200° goes two turns and anything else one
                // turn. For example, 157.5° animates to 360 × dir and 250° animates to 720 × dir.
                animate().setInterpolator(LinearInterpolator()).setDuration(300)
                    .setListener(SpinListener(this, index, direction))
                    .rotation(
                        360f * (if (rotation > 200f) {
                            2f
                        } else {
                            1f
                        })
                                * dir
                    )
                    .start()
            } else {
                // Worked example with 8 items, index 2, startAngle 270, round 4 and forward: 270 +
                // 1440 − 90 − 22.5 = 1597.5° over 4900 ms. Backward first makes round 5, giving
                // 270 − 1800 − 90 − 22.5 = −1642.5° over 5900 ms.
                if (dir < 0) round++
                animate().setInterpolator(DecelerateInterpolator()).setDuration(900L + round * 1000)
                    .setListener(SpinEndListener(this, index))
                    .rotation(
                        startAngle + (round * 360f * dir) - ((360f / items!!.size) * index) - getAngleVariance()
                    )
                    .start()
            }
        }
    }

    /**
     * icon 0 draws no icon and color 0 draws no fill. The default color of 1 keeps the fill on,
     * and the fill uses two fixed colors that alternate by index instead of this value.
     */
    data class Item(
        val topText: String? = null,
        val sliceText: String,
        @DrawableRes val icon: Int = 0,
        @ColorInt val color: Int = 1
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /**
         * Outside edit mode, nothing is drawn until setData has supplied items.
         */
        val slices = items ?: run {
            // placeholder slices for the layout preview
            if (isInEditMode)
                (0..7).map { Item(sliceText = "Slice_$it") }.also { items = it }
            else
                return
        }
        backgroundPaint.color = backgroundColor
        /**
         * The radius is diameter / 2 + inset, so the background circle reaches inset pixels past
         * the slices into the padding.
         */
        canvas.drawCircle(
            center.toFloat(),
            center.toFloat(),
            diameter / 2f + inset,
            backgroundPaint
        )
        arcBounds.set(
            padding.toFloat(),
            padding.toFloat(),
            padding + diameter.toFloat(),
            padding + diameter.toFloat()
        )
        /**
         * Slices start at 0°, which is 3 o'clock on the canvas, and go clockwise in equal sweeps.
         * For example, 8 items give 45° each.
         */
        val sliceSweep = 360f / slices.size
        var startAngle = 0f

        slices.forEachIndexed { index, item ->
            item.apply {
                if (color != 0) {
                    arcPaint.style = Paint.Style.FILL
                    arcPaint.color =
                        if (index % 2 == 0) Color.parseColor("#FFFCD0") else Color.parseColor("#F19C3B")
                    canvas.drawArc(arcBounds, startAngle, sliceSweep, true, arcPaint)
                }
                if (strokeColor != 0 && borderWidth > 0) {
                    arcPaint.style = Paint.Style.STROKE
                    arcPaint.color = strokeColor
                    arcPaint.strokeWidth = borderWidth.toFloat()
                    // useCenter is true, so the outline also draws both radial edges of the slice.
                    canvas.drawArc(arcBounds, startAngle, sliceSweep, true, arcPaint)
                }
                topText?.let {
                    val path = Path()
                    path.addArc(arcBounds, startAngle, sliceSweep)
                    textPaint.textSize = sliceTextSize.toFloat()
                    // Half the arc length of one slice minus half the text width, so the text is
                    // centered along the slice's outer arc. It is offset by textPadding from the
                    // rim.
                    val dx =
                        (Math.PI * diameter / slices.size / 2 - textPaint.measureText(it) / 2).toInt()
                    canvas.drawTextOnPath(
                        it,
                        path,
                        dx.toFloat(),
                        textPadding.toFloat(),
                        textPaint
                    )
                }

                // The rim text is drawn in a separate rotated canvas state, so the rotation does
                // not affect the icon drawn next.
                duplicateIt(canvas, slices, sliceText, textPaint, startAngle)

                if (icon != 0) {
                    // The bitmap is decoded again for every slice on every draw.
                    val bitmap = BitmapFactoryInstrumentation.decodeResource(
                        getResources(),
                        icon
                    )

                    // Draw each icon in a circular segment.
                    // The icons are scaled according to the size of the segment.
                    // The position of the icon is calculated according to the
                    // angle of the segment.
                    val width = diameter / slices.size
                    val middleAngle =
                        startAngle + (sliceSweep / 2)
                    val angle = (PI * middleAngle / 180).toFloat()
                    val iconCenterX =
                        (center + (diameter / 2 / 2) * cos(angle.toDouble())).toInt()
                    val iconCenterY =
                        (center + (diameter / 2 / 2) * sin(angle.toDouble())).toInt()
                    val slideRect = Rect(
                        iconCenterX - width / 2,
                        iconCenterY - width / 2,
                        iconCenterX + width / 2,
                        iconCenterY + width / 2
                    )
                    canvas.drawBitmap(bitmap, null, slideRect, null)
                }
            }

            startAngle += sliceSweep
        }

        if (centerImage != null) {
            // A BitmapDrawable's own bitmap is used as it is. Any other drawable is rendered once
            // per draw into a new bitmap of its intrinsic size.
            val bitmap =
                (centerImage as? BitmapDrawable)?.bitmap ?: (
                    if (centerImage!!.intrinsicWidth > 0 && centerImage!!.intrinsicHeight > 0) {
                        Bitmap.createBitmap(
                            centerImage!!.intrinsicWidth,
                            centerImage!!.intrinsicHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    } else {
                        // drawables without a size get a 1x1 pixel bitmap
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                ).let { bmp ->
                    val c = Canvas(bmp)
                    centerImage!!.setBounds(0, 0, c.width, c.height)
                    centerImage!!.draw(c)
                    bmp
                }

            // The result is scaled to the drawable's intrinsic size when that size is positive,
            // and drawn centered on the measured view size.
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                if (centerImage!!.intrinsicWidth > 0) centerImage!!.intrinsicWidth else bitmap.width,
                if (centerImage!!.intrinsicHeight > 0) centerImage!!.intrinsicHeight else bitmap.height,
                false
            )
            canvas.drawBitmap(
                scaledBitmap,
                measuredWidth / 2f - scaledBitmap.width / 2f,
                measuredHeight / 2f - scaledBitmap.height / 2f,
                null
            )
        }
    }

    // Draws the slice text (at most two lines) on a rotated box at the rim of the slice.
    private fun duplicateIt(
        canvas: Canvas,
        slices: List<RouletteView.Item>,
        text: String,
        textPaint: TextPaint,
        startAngle: Float
    ) {
        textPaint.textSize = topTextSize.toFloat()
        // The limit of 2 keeps any further newlines inside the second line. textLength becomes the
        // width of the widest line.
        val lines = text.split("\n".toRegex(), 2)
        var textLength = textPaint.measureText(lines.first())
        lines.drop(1).forEach {
            textLength = max(textLength, textPaint.measureText(it))
        }
        val sliceAngle = 360f / slices.size
        val angle = startAngle + (sliceAngle / 2.0)
        val radians = Math.toRadians(angle)
        // (x, y) is the point on the rim at the middle angle of the slice.
        val x = (center + (diameter / 2f) * cos(radians)).toFloat()
        val y = (center + (diameter / 2.0) * sin(radians)).toFloat()
        // The result is a zero-height horizontal segment at y. It runs from textPadding inside x
        // and extends textLength further in the negative x direction.
        textBounds.set(x - textPadding, y, x - textLength - textPadding, y)
        textPath.apply {
            reset()
            addRect(textBounds, Path.Direction.CW)
            close()
        }

        canvas.save()
        // Rotating by the slice's middle angle around the rim point turns the negative-x segment
        // toward the wheel center. The extra slices.size / 18 degrees adds a small tilt, for
        // example 0.44° with 8 slices.
        canvas.rotate(
            (slices.size / 18.0 + angle).toFloat(),
            x, y
        )
        // Draws the text path in black and a small white circle where the path starts, then fills
        // the path with backgroundPaint.
        if (showSliceOutlines) {
            strokePaint.apply {
                color = Color.BLACK
                strokeWidth = 2F
                style = Paint.Style.STROKE
            }
            canvas.drawPath(textPath, strokePaint)
            strokePaint.apply {
                color = Color.WHITE
            }
            canvas.drawCircle(x - textPadding, y, 5F, strokePaint)
            canvas.drawPath(textPath, backgroundPaint)
        }

        textPaint.apply {
            val descent = descent()
            val ascent = ascent()
            when (lines.size) {
                1 -> {
                    // With one line, hOffset is textLength and vOffset is the descent.
                    canvas.drawTextOnPath(
                        lines[0],
                        textPath,
                        textLength,
                        descent,
                        textPaint
                    )
                }
                2 -> {
                    // Each of the two lines is centered on the widest width. The first sits at
                    // −descent and the second at −ascent (a positive value, since ascent is
                    // negative), so the lines lie on either side of the path.
                    canvas.drawTextOnPath(
                        lines[0],
                        textPath,
                        (textLength - measureText(lines[0])) / 2,
                        -descent,
                        textPaint
                    )
                    canvas.drawTextOnPath(
                        lines[1],
                        textPath,
                        (textLength - measureText(lines[1])) / 2,
                        -ascent,
                        textPaint
                    )
                }
            }
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The view is forced square on its smaller side. Example: 500 × 600 with paddingLeft 20
        // and inset 10 gives padding 30, diameter 440 and center 250.
        val minSize = min(measuredWidth, measuredHeight)
        padding = paddingLeft + inset.toInt()
        diameter = minSize - padding * 2
        center = minSize / 2
        setMeasuredDimension(minSize, minSize)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means no touch events are consumed while spinning or when spinning is
        // disabled.
        if (isSpinning || !spinEnabled) return false
        val x = event.x
        val y = event.y
        val xc = width / 2f
        val yc = height / 2f
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartRotation = (rotation + 360f) % 360f
                // atan2(dx, yc − y) gives 0° with the finger straight above the center, 90° to the
                // right and −90° to the left.
                lastAngle = atan2(
                    x.toDouble() - xc,
                    yc.toDouble() - y
                ).let { rad -> Math.toDegrees(rad) }
                touchDownTime = event.eventTime
                // Returning true on down lets this view receive the MOVE and UP events that
                // follow.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val degrees = Math.toDegrees(atan2(x.toDouble() - xc, yc.toDouble() - y))
                // This is the wheel rotation after applying the finger's angular sweep since down,
                // reduced modulo 360.
                var rotation =
                    ((degrees - this.lastAngle).toFloat() + touchStartRotation + 360f) % 360f
                lastAngle = degrees
                lastEventTime = event.eventTime
                val timeElapsed = lastEventTime - touchDownTime
                // A drag longer than 700 ms ends without a spin.
                if (timeElapsed > 700) return true
                // Values at or above 250° are shifted down by 360. Example: touch down at the top
                // with rotation 0, release at the left (−90°): the result is 270, which becomes
                // −90, a backward drag.
                if (rotation <= -250f) rotation += 360f else if (rotation >= 250f) rotation -= 360f
                // Example: starting at 300°, the finger moves 30° clockwise. The rotation becomes
                // 330, then −30, so the delta is −330. touchStartRotation becomes −60, and the
                // delta becomes +30, a forward drag.
                if (rotation.toDouble() - touchStartRotation >= 200.0 || rotation.toDouble() - touchStartRotation <= -200.0) when {
                    touchStartRotation <= -50f -> {
                        touchStartRotation += 360f
                    }
                    touchStartRotation >= 50f -> {
                        touchStartRotation -= 360f
                    }
                }
                // A backward drag of 60° or more, or a short backward one within 200 ms, spins
                // with direction 1 (backward).
                if ((rotation.toDouble() - touchStartRotation) <= -60.0 || ((rotation.toDouble() - touchStartRotation) < 0.0 && (rotation.toDouble() - touchStartRotation) >= -59.0 && timeElapsed <= 200)) {
                    if (predeterminedNumber > -1) spin(predeterminedNumber, 1) else spin(
                        getFallBackRandomIndex(),
                        1
                    )
                }

                // A forward drag of 60° or more, or a short forward one within 200 ms, spins with
                // direction 0 (forward). Example: down at the top, up at the right within 150 ms
                // gives a delta of 90.
                if ((rotation.toDouble() - touchStartRotation) >= 60.0 || ((rotation.toDouble() - touchStartRotation) > 0.0 && (rotation.toDouble() - touchStartRotation) <= 59.0 && lastEventTime - touchDownTime <= 200)) {
                    if (predeterminedNumber > -1) spin(predeterminedNumber, 0) else spin(
                        getFallBackRandomIndex(),
                        0
                    )
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val playPercentage1 =
                    Math.toDegrees(atan2(x.toDouble() - xc, yc.toDouble() - y))
                // The older entries shift down one place before the newest angle is stored at
                // index 0.
                if (angleHistory[2].compareTo(angleHistory[1]) != 0) {
                    angleHistory[2] =
                        angleHistory[1]
                }
                if (angleHistory[1].compareTo(angleHistory[0]) != 0) {
                    angleHistory[1] =
                        angleHistory[0]
                }
                angleHistory[0] = playPercentage1
                // follow the finger only while the last three angles move steadily in one direction
                var boolean = false
                // The wheel follows the finger only when all three stored angles differ, and a
                // local peak or dip counts as a reversal.
                if (angleHistory[2].compareTo(playPercentage1) != 0) {
                    if (angleHistory[1].compareTo(angleHistory[0]) != 0) {
                        if (angleHistory[2].compareTo(angleHistory[1]) != 0) {
                            boolean = if (angleHistory[0] > angleHistory[1] && angleHistory[1] < angleHistory[2] || angleHistory[0] < angleHistory[1] && angleHistory[1] > angleHistory[2]) {
                                false
                            } else {
                                true
                            }
                        }
                    }
                }
                if (boolean) {
                    // The view rotation tracks the finger live, using the same formula as
                    // ACTION_UP.
                    rotation =
                        ((playPercentage1 - lastAngle).toFloat() + touchStartRotation + 360f) % 360f
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setData(items: List<Item>) {
        this.items = items
        // Redraws with the new slices. This does not reset rotation or round.
        invalidate()
    }

    fun setPieRotateListener(listener: (Int) -> Unit) {
        pieRotateListener = listener
    }

    fun setRound(round: Int) {
        // Sets how many full turns the next spin adds; a later backward spin still adds one.
        this.round = round
    }

    /**
     * Draws a pointer. The top half is a triangle with its apex at the top center and its base
     * across the middle, and the bottom half is a rectangle in the same color.
     */
    class Marker(context: Context, set: AttributeSet?) : View(context, set, 0) {
        private val path = Path()
        private val paint =
            Paint().also { it.color = ThemeResources.ColorResolver.resolve(context, R.color.circlesSeconday_05);it.style = Paint.Style.FILL }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val y = height / 2f
            path.reset()
            path.moveTo(width / 2f, 0f)
            path.lineTo(0f, y)
            path.lineTo(width.toFloat(), y)
            path.close()

            canvas.drawRect(0f, y, width.toFloat(), height.toFloat(), paint)
            canvas.drawPath(path, paint)
        }
    }

}
