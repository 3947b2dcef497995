/*
 * Groups the views of a titled grid section so the code showing it can fill the title, the peek
 * grid, the full grid and the expander list through fields. The caller passes views it has already
 * found, and getRoot returns the ConstraintLayout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_wgt_grid_max_two_expandable: a title, the peek and full two-column grids and the section expander row. */
public final class GridLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView fullRecycler;

    @NonNull
    public final RecyclerView peekRecycler;

    @NonNull
    public final RecyclerView sectionExpander;

    @NonNull
    public final TextView title;

    /**
     * Stores each view as given, with no lookup or check.
     */
    public GridLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView fullRecycler, @NonNull RecyclerView peekRecycler, @NonNull RecyclerView sectionExpander, @NonNull TextView title) {
        this.rootView = rootView;
        this.fullRecycler = fullRecycler;
        this.peekRecycler = peekRecycler;
        this.sectionExpander = sectionExpander;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
