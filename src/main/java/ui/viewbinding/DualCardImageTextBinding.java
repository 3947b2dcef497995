/*
 * Holds the views of a card layout: the root card, a second card field, an action card, two images
 * and three texts. The constructor stores the eight arguments without lookup, and getRoot returns
 * rootView rather than rootCard or actionCard.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class DualCardImageTextBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialCardView actionCard;

    @NonNull
    public final TextView footerText;

    /**
     * There are three MaterialCardView and three TextView parameters here, so the argument order
     * alone decides which card becomes rootView, rootCard or actionCard.
     */
    public DualCardImageTextBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView rootCard,
            @NonNull TextView badgeText, @NonNull ImageView iconView, @NonNull ImageView imageView,
            @NonNull TextView titleText, @NonNull MaterialCardView actionCard,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.rootCard = rootCard;
        this.badgeText = badgeText;
        this.iconView = iconView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.actionCard = actionCard;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
