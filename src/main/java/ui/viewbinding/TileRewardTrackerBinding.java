/*
 * Holds a reward tracker tile's badge, title, subtitle and progress bar, which the code showing
 * progress fills through fields. getRoot returns the ConstraintLayout root.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.HeartBeatImageView;

/** The views of quilt_comp_tile_reward_tracker: a beating badge, a title, a subtitle and a progress bar. */
public final class TileRewardTrackerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeartBeatImageView ivBadge;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views as given; the caller must have found them under rootView.
     */
    public TileRewardTrackerBinding(@NonNull ConstraintLayout rootView, @NonNull HeartBeatImageView ivBadge, @NonNull ProgressBar pbProgress, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBadge = ivBadge;
        this.pbProgress = pbProgress;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
