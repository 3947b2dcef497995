/*
 * Gives typed access to the views of the quilt_comp_tile_elevated_card_item layout. inflate builds
 * the layout and hands its root to bind. bind looks up each child by ID and wraps the children and
 * the root in one instance whose fields never change. getRoot returns that root so the host can
 * add or show it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.kddi.kdla.jp.R;

/** The views of quilt_comp_tile_elevated_card_item: an icon, a title, a highlighted card of texts and a link. */
public final class QuiltCompTileElevatedCardItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView deeplinkTextTitle;

    @NonNull
    public final RecyclerView highlightedCard;

    @NonNull
    public final MaterialCardView highlightedCardView;

    @NonNull
    public final ImageView leftIconImageView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already found every view.
     */
    private QuiltCompTileElevatedCardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deeplinkTextTitle, @NonNull RecyclerView highlightedCard, @NonNull MaterialCardView highlightedCardView, @NonNull ImageView leftIconImageView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.deeplinkTextTitle = deeplinkTextTitle;
        this.highlightedCard = highlightedCard;
        this.highlightedCardView = highlightedCardView;
        this.leftIconImageView = leftIconImageView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static QuiltCompTileElevatedCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching. The parent's layout params are
        // still applied to the root, but the result is the root itself rather than the parent, and
        // the root is then added by hand. If parent is null and attachToParent is true, this fails
        // at addView.
        View root = inflater.inflate(R.layout.quilt_comp_tile_elevated_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuiltCompTileElevatedCardItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on failure it holds the first missing view's ID and the
        // exception names it. For example, with tvTitle absent the message ends in tvTitle's
        // resource name.
        int id = R.id.deeplinkTextTitle;
        TextView deeplinkTextTitle = rootView.findViewById(id);
        if (deeplinkTextTitle != null) {
            id = R.id.highlightedCard;
            RecyclerView highlightedCard = rootView.findViewById(id);
            if (highlightedCard != null) {
                id = R.id.highlightedCardView;
                MaterialCardView highlightedCardView = rootView.findViewById(id);
                if (highlightedCardView != null) {
                    id = R.id.leftIconImageView;
                    ImageView leftIconImageView = rootView.findViewById(id);
                    if (leftIconImageView != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = rootView.findViewById(id);
                        if (tvTitle != null) {
                            // The root is cast to LinearLayout, so a root of another type throws
                            // ClassCastException here rather than the exception below.
                            return new QuiltCompTileElevatedCardItemBinding((LinearLayout) rootView, deeplinkTextTitle, highlightedCard, highlightedCardView, leftIconImageView, tvTitle);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID into its
        // package:type/name form.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
