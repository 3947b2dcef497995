/*
 * Holds the views of a layout rooted in a ConstraintLayout: six texts and one MaterialCardView.
 * The constructor copies each argument into a final field with no lookup or null check, and
 * getRoot gives back the layout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintCardDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView valueText;

    /**
     * Six parameters are TextViews, so the compiler cannot catch two swapped arguments; the order
     * is footer, label, subtitle, card, title, unit, value.
     */
    public ConstraintCardDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView footerText, @NonNull TextView labelText,
            @NonNull TextView subtitleText, @NonNull MaterialCardView cardView,
            @NonNull TextView titleText, @NonNull TextView unitText,
            @NonNull TextView valueText) {
        // The @NonNull marks are annotations only, so a null passed here is stored as is.
        this.rootView = rootView;
        this.footerText = footerText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.titleText = titleText;
        this.unitText = unitText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
