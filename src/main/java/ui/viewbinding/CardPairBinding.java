package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Card root with three more cards (secondaryCard, cardA, cardB), two images and four texts.
 */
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
     * Types interleave, but cardA and cardB sit side by side, as do textC and valueText. Swapping
     * either pair compiles. getRoot returns rootView.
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
}
