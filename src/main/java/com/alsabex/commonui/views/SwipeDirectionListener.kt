/*
 * Turns a fling into one of four directions, using the angle from its start point to its end
 * point. It passes that direction to the callback, and the callback's result becomes onFling's
 * return value.
 */
package com.alsabex.commonui.views

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

class SwipeDirectionListener (private val directionCallback: (Direction) -> Boolean) : GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        Up, Down, Left, Right;

        companion object {
            fun isInRange(value: Double, min: Float, max: Float): Boolean {
                // The range is half-open, so a boundary angle such as 45 belongs to only one
                // direction, here Up.
                return value >= min && value < max
            }
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        // Without a start event, the fling is measured from (0, 0).
        val x1 = e1?.x ?: 0f
        val y1 = e1?.y ?: 0f
        val x2 = e2.x
        val y2 = e2.y
        var direction: Direction?

        val rad = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI

        // Fling angle in degrees [0, 360), counter-clockwise from the positive x axis
        val angle = (rad * 180 / Math.PI + 180) % 360

        // y is taken as start minus end because screen y grows downward. A move from (0,100) to
        // (0,0) gives 90, which is Up. A purely leftward move gives 180, which falls through to
        // Left.
        direction = when {
            Direction.isInRange(angle, 45F, 135F) -> {
                Direction.Up
            }

            Direction.isInRange(angle, 0F, 45F) ||
                    Direction.isInRange(angle, 315F, 360F) -> {
                Direction.Right
            }

            Direction.isInRange(angle, 225F, 315F) -> {
                Direction.Down
            }

            else -> {
                Direction.Left
            }
        }

        return direction.let { directionCallback.invoke(it) }
    }

}
