/*
 * Long-click listener that, after a 250 ms delay, spins the pressed view one full turn over 500 ms
 * and consumes the event by returning true.
 */
package com.alsabex.selfcare.ui.profile;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class SpinOnLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        ViewPropertyAnimator animate = view.animate();
        animate.rotationBy(360.0f);
        animate.setDuration(500);
        animate.setStartDelay(250);
        return true;
    }
}
