/*
 * Pairs a ConstraintLayout root with its CircleImageView child; the constructor stores both
 * without looking anything up, and getRoot returns the layout wherever a ViewBinding root is
 * needed.
 */
package ui.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.commonui.views.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintCircleImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarView;

    public ConstraintCircleImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatarView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
