/*
 * Looks up the card, title and grid of the grid section once by id and keeps them with the
 * ConstraintLayout root. If any of them is absent, bind throws. inflate builds the layout and then
 * goes through the same bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.kddi.kdla.jp.R;

/**
 * View binding of the two-column grid section: its card, title and grid.
 */
public final class ConstraintCardRecyclerTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView textView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor is private, so bind is the only way to build this binding. Every field it
     * sets has already passed the null checks.
     */
    private ConstraintCardRecyclerTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.card = card;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardRecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so bind gets the layout's own root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.quilt_wgt_grid_max_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardRecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Throws NullPointerException, naming the id, when the view lacks one of the bound children. */
    @NonNull
    public static ConstraintCardRecyclerTextBinding bind(@NonNull View rootView) {
        // findViewById searches the root's whole subtree, so the card need not be a direct child.
        // The checks run in the order card, text_view, recycler_view, and the first missing view
        // stops the rest.
        MaterialCardView card = rootView.findViewById(R.id.card);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.card));
        }
        TextView textView = rootView.findViewById(R.id.text_view);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_view));
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        }
        // A root that is not a ConstraintLayout fails here with ClassCastException, even though
        // all three children were found.
        return new ConstraintCardRecyclerTextBinding((ConstraintLayout) rootView, card, textView, recyclerView);
    }
}
