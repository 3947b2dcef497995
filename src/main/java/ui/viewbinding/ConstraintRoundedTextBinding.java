/*
 * Holds a ConstraintLayout root and six RoundedTextView children named A to F; the constructor
 * stores them in that order and getRoot returns the root. There is no bind method, so a caller
 * must supply the views, and CardButtonBinding holds one of these bindings as a field.
 */
package ui.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.commonui.views.RoundedTextView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRoundedTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView roundedA;

    @NonNull
    public final RoundedTextView roundedB;

    @NonNull
    public final RoundedTextView roundedC;

    @NonNull
    public final RoundedTextView roundedD;

    @NonNull
    public final RoundedTextView roundedE;

    @NonNull
    public final RoundedTextView roundedF;

    /**
     * All six view parameters share one type, so only their position decides which field each one
     * lands in.
     */
    public ConstraintRoundedTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView roundedA, @NonNull RoundedTextView roundedB,
            @NonNull RoundedTextView roundedC, @NonNull RoundedTextView roundedD,
            @NonNull RoundedTextView roundedE, @NonNull RoundedTextView roundedF) {
        this.rootView = rootView;
        this.roundedA = roundedA;
        this.roundedB = roundedB;
        this.roundedC = roundedC;
        this.roundedD = roundedD;
        this.roundedE = roundedE;
        this.roundedF = roundedF;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
