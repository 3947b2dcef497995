/*
 * Binds a FrameLayout whose list child has the id widget_list: bind finds the list, wraps it with
 * the root and returns the holder, or else throws an exception naming the id. getRoot returns the
 * FrameLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kddi.kdla.jp.R;

import androidx.viewbinding.ViewBinding;

public final class FrameWidgetListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FrameWidgetListBinding(@NonNull FrameLayout rootView,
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
    public static FrameWidgetListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block has two exits: the return leaves early on success, and break missingId
        // falls through to the error path below.
        missingId: {
            id = R.id.widget_list;
            // Looks up the child view with the given id
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FrameWidgetListBinding((FrameLayout) rootView, recyclerView);
            }
            break missingId;
        }
        // This local String has the same name as the block label; Java keeps labels and variables
        // in separate namespaces, so both compile.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
