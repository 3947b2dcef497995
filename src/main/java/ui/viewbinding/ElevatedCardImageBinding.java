/*
 * Pairs an image with its title under a FrameLayout root, so the code filling the card sets both
 * through fields.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of its layout that the quilt delegate binds. */
public final class ElevatedCardImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * The caller supplies views already found; nothing is checked here.
     */
    public ElevatedCardImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
