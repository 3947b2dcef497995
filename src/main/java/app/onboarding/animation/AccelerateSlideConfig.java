/*
 * Holds a fixed slide setup made of a direction, a duration and an accelerating interpolator. The
 * direction is exposed through DirectionProvider, and the other two values are read from the
 * public fields.
 */
package app.onboarding.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction;

import direction.DirectionProvider;

public final class AccelerateSlideConfig implements DirectionProvider {

    public final Direction direction;
    public final int duration;
    /**
     * Although this field is typed as the general Interpolator, the constructor only accepts an
     * AccelerateInterpolator.
     */
    public final Interpolator interpolator;

    @Override
    public final Direction getDirection() {
        return this.direction;
    }

    public AccelerateSlideConfig(final Direction direction, final int duration, final AccelerateInterpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

}
