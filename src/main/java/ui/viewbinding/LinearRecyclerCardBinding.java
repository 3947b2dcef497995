/*
 * Holds a LinearLayout root with a text, a RecyclerView, an androidx CardView, an image and a
 * title text. The constructor assigns the six arguments to final fields in order, with no lookup,
 * and getRoot returns the LinearLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the androidx CardView, not the MaterialCardView used in the card bindings, so
     * methods that only MaterialCardView has are not reachable through this field without a cast.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    public LinearRecyclerCardBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
            @NonNull RecyclerView recyclerView, @NonNull CardView cardView,
            @NonNull ImageView imageView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
