/*
 * Holds a card root, a text view and a second card reference for one card layout; the constructor
 * just stores them and getRoot returns the root. Nothing here finds the views, so callers must
 * pass them in.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardTextCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final MaterialCardView rootCard;

    public CardTextCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView textView,
            @NonNull MaterialCardView rootCard) {
        this.rootView = rootView;
        this.textView = textView;
        this.rootCard = rootCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
