/*
 * Wraps the expander card's caret and text, found by bind under a card root. bind fails with
 * NullPointerException if either child is missing. getRoot returns the card for attaching.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.kddi.kdla.jp.R;

/** The views of quilt_comp_section_expander: a card with the expand or collapse text and its caret. */
public final class ExpanderItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    /**
     * The same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView caret;

    @NonNull
    public final TextView text;

    private ExpanderItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card, @NonNull ImageView caret, @NonNull TextView text) {
        this.rootView = rootView;
        this.card = card;
        this.caret = caret;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpanderItemBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up. The exception after the checks therefore names
        // whichever view was missing: caret if the first lookup failed, text if the second did.
        int id = R.id.caret;
        ImageView caret = rootView.findViewById(id);
        if (caret != null) {
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text != null) {
                // The root must itself be a MaterialCardView, or this cast throws
                // ClassCastException.
                return new ExpanderItemBinding((MaterialCardView) rootView, (MaterialCardView) rootView, caret, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
