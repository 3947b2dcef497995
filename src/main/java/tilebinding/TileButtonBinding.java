/*
 * The constructor only stores the four non-null views it is given, so whoever builds the binding
 * must already have found them in the layout. getRoot then returns the ConstraintLayout as the
 * view that stands for the whole tile.
 */
package tilebinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_comp_tile_button_right: a title, a subtitle and a button. */
public final class TileButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public TileButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The same object as the rootView field.
        return rootView;
    }
}
