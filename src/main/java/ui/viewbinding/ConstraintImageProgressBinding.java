/*
 * Collects the views of a ConstraintLayout row: three images, a nested ConstraintLayout, a
 * ProgressBar and three texts. The constructor stores the nine arguments without any lookup, and
 * getRoot returns the outer layout rather than contentLayout.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final ImageView iconView;

    /**
     * This is a separate field from rootView, and getRoot never returns it, so code that needs the
     * binding's root must call getRoot rather than use this field.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Image and text parameters repeat their types, so the argument order (arrow, badge, icon,
     * then subtitle, title, value) is the only thing that ties each view to its field.
     */
    public ConstraintImageProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowView, @NonNull ImageView badgeView,
            @NonNull ImageView iconView,
            @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
