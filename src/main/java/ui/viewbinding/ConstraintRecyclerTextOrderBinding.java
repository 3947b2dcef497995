/*
 * Binds a ConstraintLayout that holds a text and a RecyclerView; bind looks up the text first,
 * then the list, and throws an exception naming the first one missing. Unlike the field order, the
 * constructor takes the text before the root, and getRoot returns the layout.
 */
package ui.viewbinding;

import com.kddi.kdla.jp.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerTextOrderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /**
     * The root is the second parameter, not the first, so callers used to the root-first order of
     * the other bindings must take care.
     */
    public ConstraintRecyclerTextOrderBinding(@NonNull TextView textView,
            @NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintRecyclerTextOrderBinding bind(@NonNull View rootView) {
        int id = R.id.textView;
        TextView textView = rootView.findViewById(id);
        if (textView != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                return new ConstraintRecyclerTextOrderBinding(textView, (ConstraintLayout) rootView, recyclerView);
            }
        }
        // If both views are absent, the message names R.id.textView, since that lookup runs first.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
