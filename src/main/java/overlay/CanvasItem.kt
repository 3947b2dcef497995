package overlay

import android.graphics.Canvas

/**
 * An item drawn on a canvas; [x] and [y] are fractions of the canvas width and height.
 */
abstract class CanvasItem(label: String, val x: Double, val y: Double) {

    /**
     * Subclasses scale x and y by this canvas's size each time they draw.
     */
    abstract fun draw(canvas: Canvas)

}
