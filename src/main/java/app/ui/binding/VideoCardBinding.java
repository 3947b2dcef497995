package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.viewbinding.ViewBinding;

/**
 * Plain view holder implementing ViewBinding. It has no slot array and no dirty flags, so the
 * caller must pass in every view.
 */
public final class VideoCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView experienceText;

    public final TextView remarkText;

    public final View divider;

    public final RatingBar ratingBar;

    public final LinearLayout infoLayout;

    public final ShimmerFrameLayout shimmerLayout;

    public final YouTubePlayerView videoPlayer;

    public VideoCardBinding(ConstraintLayout rootView, TextView experienceText,
                            TextView remarkText, View divider, RatingBar ratingBar,
                            LinearLayout infoLayout, ShimmerFrameLayout shimmerLayout,
                            YouTubePlayerView videoPlayer) {
        this.rootView = rootView;
        this.experienceText = experienceText;
        this.remarkText = remarkText;
        this.divider = divider;
        this.ratingBar = ratingBar;
        this.infoLayout = infoLayout;
        this.shimmerLayout = shimmerLayout;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
