/*
 * Holds pixel sizes converted from dp when the object is first accessed.
 */
package app.swipebutton

import com.facebook.litho.f0_2

object SwipeDimens {
    val cornerRadiusMin = f0_2.dpToPx(30)
    val cornerRadiusMax = f0_2.dpToPx(100)
    val arrowSize = f0_2.dpToPx(14).toFloat()
}
