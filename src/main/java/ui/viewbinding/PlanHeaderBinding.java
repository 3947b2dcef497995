/*
 * Holds a plan header's title, subtitle and description under a LinearLayout root for the code
 * that fills them.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views of its layout that the quilt delegate binds. */
public final class PlanHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Only stores the views the caller has found.
     */
    public PlanHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
