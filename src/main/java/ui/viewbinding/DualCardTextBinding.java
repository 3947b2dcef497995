/*
 * Holds the views of a card layout: a root card, a second card field, one image and three texts.
 * The constructor stores each argument unchanged and getRoot returns rootView; callers find the
 * views themselves.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class DualCardTextBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView valueText;

    /**
     * titleText, footerText and valueText are TextViews passed by position, so keep the order
     * title, image, footer, value.
     */
    public DualCardTextBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView rootCard, @NonNull TextView titleText,
            @NonNull ImageView imageView, @NonNull TextView footerText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.rootCard = rootCard;
        this.titleText = titleText;
        this.imageView = imageView;
        this.footerText = footerText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
