/*
 * Holds typed references to the views of a card layout: a MaterialCardView root, two texts, a
 * button, a second card field and the binding of a nested rounded-text block. The constructor only
 * stores its arguments, so callers must find the views themselves, and getRoot hands back the root
 * card.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialCardView rootCard;

    /**
     * This is a whole nested binding rather than a view, so reach its rounded texts through its
     * own fields.
     */
    @NonNull
    public final ConstraintRoundedTextBinding contentBinding;

    @NonNull
    public final TextView titleText;

    public CardButtonBinding(@NonNull MaterialCardView rootView, @NonNull TextView footerText,
            @NonNull MaterialButton button, @NonNull MaterialCardView rootCard,
            @NonNull ConstraintRoundedTextBinding contentBinding,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.footerText = footerText;
        this.button = button;
        this.rootCard = rootCard;
        this.contentBinding = contentBinding;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
