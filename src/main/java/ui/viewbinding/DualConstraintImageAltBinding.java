/*
 * Holds a ConstraintLayout rootView, a second ConstraintLayout field named root and an ImageView;
 * the constructor stores all three and getRoot returns rootView, never the field named root.
 * Nothing is looked up here.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualConstraintImageAltBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    public DualConstraintImageAltBinding(@NonNull ConstraintLayout rootView,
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
