/*
 * Binds a FrameLayout that contains a RecyclerView: bind finds the list by id and wraps it
 * together with the root, throwing an exception when the list is absent. getRoot returns the
 * FrameLayout.
 */
package ui.viewbinding;

import com.kddi.kdla.jp.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * FrameLayout root with one RecyclerView.
 */
public final class FrameRecyclerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FrameRecyclerBinding(@NonNull FrameLayout rootView,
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
    public static FrameRecyclerBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            // The root view must be a FrameLayout or this cast throws ClassCastException.
            return new FrameRecyclerBinding((FrameLayout) rootView, recyclerView);
        }
        // getResourceName turns the numeric id into its resource name for the message; it throws
        // Resources.NotFoundException for an id that has no name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
