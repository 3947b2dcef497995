/*
 * Holds a ConstraintLayout root, a SwitchCompat and four texts for one layout; the constructor
 * stores each argument in its final field and getRoot returns the root. The caller finds the
 * views; nothing here does.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintSwitchTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final TextView textA;

    @NonNull
    public final TextView textB;

    @NonNull
    public final TextView textC;

    @NonNull
    public final TextView textD;

    /**
     * The four TextView arguments are bound to textA through textD by position alone, so their
     * order must match.
     */
    public ConstraintSwitchTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat switchView,
            @NonNull TextView textA, @NonNull TextView textB, @NonNull TextView textC,
            @NonNull TextView textD) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
