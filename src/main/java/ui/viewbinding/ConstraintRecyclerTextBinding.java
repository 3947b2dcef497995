/*
 * Binds a ConstraintLayout that holds a RecyclerView and a text. bind finds the list first and the
 * text second under the root, and throws with the missing view's resource name if either is
 * absent. Otherwise it casts the root and builds the holder, and getRoot returns the layout.
 */
package ui.viewbinding;

import com.kddi.kdla.jp.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    public ConstraintRecyclerTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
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
    public static ConstraintRecyclerTextBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView != null) {
                // The root must be a ConstraintLayout; any other root type throws
                // ClassCastException here, after both lookups have passed.
                return new ConstraintRecyclerTextBinding((ConstraintLayout) rootView, recyclerView, textView);
            }
        }
        // id names the lookup that failed: it is R.id.recyclerView if the list is missing,
        // whatever the state of the text.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
