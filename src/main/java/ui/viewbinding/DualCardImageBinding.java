/*
 * Holds a MaterialCardView root, a second MaterialCardView field and one ImageView; the
 * constructor stores all three as given and getRoot returns rootView. Nothing here looks views up
 * or checks them.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class DualCardImageBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final ImageView imageView;

    public DualCardImageBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView rootCard, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.rootCard = rootCard;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
