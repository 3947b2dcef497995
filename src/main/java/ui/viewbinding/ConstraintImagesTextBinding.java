/*
 * Binds a ConstraintLayout with three images and two texts: bind looks up five ids in a loop and
 * throws on the first missing one. It then casts each view to its field type for the constructor,
 * and getRoot returns the layout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kddi.kdla.jp.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImagesTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final TextView textAlt;

    @NonNull
    public final TextView textView;

    public ConstraintImagesTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull ImageView secondImageView,
            @NonNull ImageView thirdImageView, @NonNull TextView textAlt,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.textAlt = textAlt;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds a layout whose views have the ids of these fields. */
    @NonNull
    public static ConstraintImagesTextBinding bind(@NonNull View rootView) {
        // This array fixes both the search order and the index each view lands in; the casts below
        // expect images at indexes 0 to 2 and texts at 3 and 4.
        int[] ids = {R.id.imageView, R.id.secondImageView, R.id.thirdImageView, R.id.textAlt,
                R.id.textView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // The exception is thrown for the first null in id order; for example, with the
                // first two images present and the third absent, the message names
                // R.id.thirdImageView.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A found view of the wrong type, or a root that is not a ConstraintLayout, throws
        // ClassCastException here.
        return new ConstraintImagesTextBinding((ConstraintLayout) rootView, (ImageView) views[0],
                (ImageView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4]);
    }
}
