/*
 * Groups the views of a titled carousel section so the code showing it can fill the title, the
 * item list and the see-more list through fields. getRoot returns the ConstraintLayout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_wgt_carousel_medium_list: a title, a carousel and its see-more row. */
public final class CarouselLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final RecyclerView seeMore;

    @NonNull
    public final TextView title;

    /**
     * Stores the views the caller has already found, with no lookup or check.
     */
    public CarouselLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull RecyclerView seeMore, @NonNull TextView title) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.seeMore = seeMore;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
