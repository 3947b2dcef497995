/*
 * Holds the roaming card's root ConstraintLayout and its title, image and description views, all
 * passed in by the caller, and returns that layout from getRoot. Nothing here inflates or looks up
 * views, so the caller must supply the children that belong to that root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the roaming card: its title, image and description.
 */
public final class RoamingCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    /**
     * Stores the four views as given and does no lookup or null check.
     */
    public RoamingCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descriptionView, @NonNull ImageView imageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.descriptionView = descriptionView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
