/*
 * Holds the views of a FrameLayout layout: a CircleImageView, a RecyclerView, an
 * InterceptTouchMaterialCardView and two texts. The constructor stores the six arguments without
 * lookup or null check, and getRoot returns the FrameLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.commonui.views.CircleImageView;
import com.alsabex.commonui.views.InterceptTouchMaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FrameCircleCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The field is typed as the custom card class, so that class's own methods can be reached
     * without a cast.
     */
    @NonNull
    public final InterceptTouchMaterialCardView cardView;

    @NonNull
    public final TextView textAlt;

    @NonNull
    public final TextView textView;

    /**
     * textAlt comes before textView; both are TextViews, so swapping them compiles but mislabels
     * the texts.
     */
    public FrameCircleCardBinding(@NonNull FrameLayout rootView,
            @NonNull CircleImageView avatarView,
            @NonNull RecyclerView recyclerView,
            @NonNull InterceptTouchMaterialCardView cardView,
            @NonNull TextView textAlt,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.textAlt = textAlt;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
