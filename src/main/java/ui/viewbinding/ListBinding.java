/*
 * Finds and holds a horizontal list and its previous and next buttons. bind looks up the three
 * children in order and throws NullPointerException naming the first one absent. getRoot returns
 * the root unchanged.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kddi.kdla.jp.R;

/**
 * A horizontal list of banners with its previous and next buttons
 * (layout_quilt_widget_notification_banner).
 */
public final class ListBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts any root without a cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView btnPrev;

    @NonNull
    public final ImageView btnNext;

    private ListBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
            @NonNull ImageView btnPrev, @NonNull ImageView btnNext) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnPrev = btnPrev;
        this.btnNext = btnNext;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the message after the nested checks names
        // recycler_view, btn_prev or btn_next, whichever lookup came back null first.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.btn_prev;
            ImageView btnPrev = rootView.findViewById(id);
            if (btnPrev != null) {
                id = R.id.btn_next;
                ImageView btnNext = rootView.findViewById(id);
                if (btnNext != null) {
                    // Reached only when all three lookups found their views.
                    return new ListBinding(rootView, recyclerView, btnPrev, btnNext);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
