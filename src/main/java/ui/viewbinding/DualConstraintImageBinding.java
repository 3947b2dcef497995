/*
 * Keeps a ConstraintLayout rootView, a second ConstraintLayout reference in the field root, and
 * one ImageView. The constructor assigns them without checks, and getRoot answers with rootView,
 * not with the field named root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualConstraintImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    public DualConstraintImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout root, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
