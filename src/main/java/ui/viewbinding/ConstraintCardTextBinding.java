/*
 * Binds a ConstraintLayout whose children include a card and a title text: bind finds both by id
 * and builds the holder, throwing an exception when either is missing. getRoot returns the layout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.kddi.kdla.jp.R;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintCardTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView titleText;

    public ConstraintCardTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardTextBinding bind(@NonNull View rootView) {
        int id = R.id.card_view;
        // ViewBindings.findChildViewById searches the root's children and their subtrees but not
        // the root itself, and it returns null when the root is not a ViewGroup.
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                return new ConstraintCardTextBinding((ConstraintLayout) rootView, cardView, titleText);
            }
        }
        // id holds the id whose lookup failed: R.id.card_view if the card is absent, otherwise
        // R.id.title_text.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
