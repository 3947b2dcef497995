/*
 * Holds the views of one credit-card tile, which the code showing it fills through the public
 * fields. getRoot returns the root typed as ConstraintLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_comp_tile_credit_card: the card image, the arrow, the card number and the title. */
public final class CreditCardTileBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as ConstraintLayout, so callers get layout methods without
     * a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivNavArrow;

    @NonNull
    public final TextView tvCardNo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only stores the views it is given.
     */
    public CreditCardTileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCard, @NonNull ImageView ivNavArrow, @NonNull TextView tvCardNo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.ivNavArrow = ivNavArrow;
        this.tvCardNo = tvCardNo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
