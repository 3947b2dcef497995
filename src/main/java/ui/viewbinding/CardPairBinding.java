/*
 * Binds a card layout holding nine child views to final fields: three cards, two images and four
 * texts. bind looks up each id in turn under the root, stops at the first one that is missing and
 * throws an exception naming it. When all nine are present, it casts the root to MaterialCardView
 * and calls the constructor, and getRoot returns that root.
 */
package ui.viewbinding;

import com.kddi.kdla.jp.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardPairBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView textB;

    @NonNull
    public final MaterialCardView secondaryCard;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialCardView cardA;

    @NonNull
    public final MaterialCardView cardB;

    @NonNull
    public final ImageView imageB;

    @NonNull
    public final TextView textC;

    @NonNull
    public final TextView valueText;

    /**
     * The argument order must match the call in bind, because several parameters share a type and
     * a swap would compile but point a field at the wrong view.
     */
    public CardPairBinding(@NonNull MaterialCardView rootView, @NonNull TextView textB,
            @NonNull MaterialCardView secondaryCard, @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull MaterialCardView cardA, @NonNull MaterialCardView cardB,
            @NonNull ImageView imageB, @NonNull TextView textC, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.textB = textB;
        this.secondaryCard = secondaryCard;
        this.imageView = imageView;
        this.titleText = titleText;
        this.cardA = cardA;
        this.cardB = cardB;
        this.imageB = imageB;
        this.textC = textC;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPairBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, and each runs only when all earlier ones succeeded, so
        // at most one missing view is reported per call even if several are absent.
        int id = R.id.textB;
        TextView textB = rootView.findViewById(id);
        if (textB != null) {
            id = R.id.secondaryCard;
            MaterialCardView secondaryCard = rootView.findViewById(id);
            if (secondaryCard != null) {
                id = R.id.imageView;
                ImageView imageView = rootView.findViewById(id);
                if (imageView != null) {
                    id = R.id.titleText;
                    TextView titleText = rootView.findViewById(id);
                    if (titleText != null) {
                        id = R.id.cardA;
                        MaterialCardView cardA = rootView.findViewById(id);
                        if (cardA != null) {
                            id = R.id.cardB;
                            MaterialCardView cardB = rootView.findViewById(id);
                            if (cardB != null) {
                                id = R.id.imageB;
                                ImageView imageB = rootView.findViewById(id);
                                if (imageB != null) {
                                    id = R.id.textC;
                                    TextView textC = rootView.findViewById(id);
                                    if (textC != null) {
                                        id = R.id.valueText;
                                        TextView valueText = rootView.findViewById(id);
                                        if (valueText != null) {
                                            // rootView must itself be a MaterialCardView or this
                                            // cast throws ClassCastException, even though all nine
                                            // lookups have passed.
                                            return new CardPairBinding((MaterialCardView) rootView, textB, secondaryCard, imageView, titleText, cardA, cardB, imageB, textC, valueText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id still holds the id that failed.
        // For example, if textB, secondaryCard and imageView exist but titleText does not, id is
        // R.id.titleText and its resource name ends the message. getResourceName throws
        // Resources.NotFoundException if the id has no name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
