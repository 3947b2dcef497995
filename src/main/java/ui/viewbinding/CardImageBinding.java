/*
 * Binds a card layout by id: bind finds the image and the text under the given root and builds the
 * holder, storing the root card twice. The constructor can also be called directly with views that
 * were already found, and getRoot returns the root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kddi.kdla.jp.R;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final TextView textView;

    public CardImageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
            @NonNull MaterialCardView rootCard, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.rootCard = rootCard;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds a card layout whose image and text have the ids of these fields. */
    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a view is missing the exception names that
        // view's id; for example, if the image is found but the text is absent, it reports
        // R.id.textView.
        int id = R.id.imageView;
        ImageView imageView = rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView != null) {
                // The root itself must be a MaterialCardView or this cast throws
                // ClassCastException; the same object fills both rootView and rootCard.
                MaterialCardView card = (MaterialCardView) rootView;
                return new CardImageBinding(card, imageView, card, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
