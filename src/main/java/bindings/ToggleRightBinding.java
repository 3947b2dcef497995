/*
 * Holds a toggle tile's root and its four views as public fields, all passed in through the public
 * constructor rather than looked up.
 */
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_comp_tile_toggle_right: a title, a subtitle, a switch and an underlined help link. */
public final class ToggleRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat swToggle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnderlinedHelpText;

    public ToggleRightBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat swToggle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvUnderlinedHelpText) {
        this.rootView = rootView;
        this.swToggle = swToggle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvUnderlinedHelpText = tvUnderlinedHelpText;
    }

    /**
     * The root is returned as a plain View; callers that need the ConstraintLayout can read
     * rootView directly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
