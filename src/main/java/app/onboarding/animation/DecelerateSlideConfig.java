/*
 * Holds a fixed slide setup made of a direction, a duration and a decelerating interpolator. The
 * direction is exposed through DirectionProvider, and the other two values are read from the
 * public fields.
 */
package app.onboarding.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction;

import direction.DirectionProvider;

public final class DecelerateSlideConfig implements DirectionProvider {

    public final Direction direction;
    public final int duration;
    /**
     * Although this field is typed as the general Interpolator, the constructor only accepts a
     * DecelerateInterpolator.
     */
    public final Interpolator interpolator;

    @Override
    public final Direction getDirection() {
        return this.direction;
    }

    public DecelerateSlideConfig(final Direction direction, final int duration, final DecelerateInterpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

}
