/*
 * Grows a player view's height from zero toward targetHeight, writing the layout height each frame
 * and requesting layout.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class HeightAnimation(view: YouTubePlayerView, val targetHeight: Int) : Animation() {
    val view: View = view
    val startHeight = 0

    public override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        val target = view
        if (target.height !=targetHeight) {
            val start = startHeight

            // Linear interpolation: targetHeight 600 at interpolatedTime 0.5 gives 300.
            target.layoutParams.height = ( (1.0f * interpolatedTime) * (targetHeight - start) + start).toInt()
            target.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean = true
}
