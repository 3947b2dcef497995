/*
 * Holds the views of a ConstraintLayout layout built around a BaseCardGaugeView, with three
 * images, three MaterialCardViews and one text alongside the gauge. The constructor only stores
 * its nine arguments and leaves finding the views to the caller, and getRoot returns the layout
 * root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.commonui.views.BaseCardGaugeView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintGaugeCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageA;

    @NonNull
    public final BaseCardGaugeView gaugeView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageC;

    @NonNull
    public final MaterialCardView cardB;

    @NonNull
    public final MaterialCardView cardC;

    @NonNull
    public final ImageView imageView;

    /**
     * Three ImageView and three MaterialCardView parameters sit among the others, so callers must
     * keep this exact order; a swap compiles but binds a field to the wrong view.
     */
    public ConstraintGaugeCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageA, @NonNull BaseCardGaugeView gaugeView,
            @NonNull MaterialCardView cardView, @NonNull TextView textView,
            @NonNull ImageView imageC, @NonNull MaterialCardView cardB,
            @NonNull MaterialCardView cardC, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageA = imageA;
        this.gaugeView = gaugeView;
        this.cardView = cardView;
        this.textView = textView;
        this.imageC = imageC;
        this.cardB = cardB;
        this.cardC = cardC;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
