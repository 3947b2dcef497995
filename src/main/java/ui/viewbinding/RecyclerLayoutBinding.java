/*
 * Binds a ConstraintLayout whose list child has the id recycler: bind finds the list, casts the
 * root and builds the holder, or throws an exception with the id's resource name. getRoot returns
 * the layout.
 */
package ui.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kddi.kdla.jp.R;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler;
            // Looks up the child view with the given id
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here, after the
                // list has been found.
                return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView);
            }
            // This is reached only when the lookup returned null; leaving the block goes to the
            // throw below with id still set to R.id.recycler.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
