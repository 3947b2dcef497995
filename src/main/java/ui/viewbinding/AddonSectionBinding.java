/*
 * Keeps the views of one add-on section together so the code filling the section can set its
 * title, disclaimer, legend and grid through fields. getRoot returns the LinearLayout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of quilt_comp_addon_section: a section title, its disclaimer, a legend row and a two-column grid of add-ons. */
public final class AddonSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView disclaimer;

    @NonNull
    public final RecyclerView legend;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView title;

    /**
     * The caller finds the views; this constructor only stores them.
     */
    public AddonSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView disclaimer, @NonNull RecyclerView legend, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.legend = legend;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
