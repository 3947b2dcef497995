/*
 * Finds and holds a card's title and subtitle. bind checks both children under a MaterialCardView
 * root and throws NullPointerException naming the first one missing.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.kddi.kdla.jp.R;

/** The views of quilt_component_tile_elevated_card_text: a card with a title and a subtitle. */
public final class TileTextCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private TileTextCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TileTextCardBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so the message below names title if that lookup failed and
        // subtitle otherwise.
        int id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title != null) {
            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle != null) {
                // The root must be a MaterialCardView, or this cast throws ClassCastException.
                return new TileTextCardBinding((MaterialCardView) rootView, title, subtitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
