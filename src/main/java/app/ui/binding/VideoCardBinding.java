/*
 * Holds the views of a movie info card: name and description texts, a trailer view, a rating bar
 * and its row, a shimmer wrapper and a video player view. bind looks up each view by id under a
 * given root and passes them to the constructor, which stores them. getRoot hands back that same
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kddi.kdla.jp.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.viewbinding.ViewBinding;

/**
 * Plain view holder implementing ViewBinding (the movie info card, layout_movie_info_card). It has
 * no slot array and no dirty flags, so the caller must pass in every view, or bind looks them up.
 */
public final class VideoCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView movieNameTV;

    public final TextView movieDescriptionTV;

    public final View playTrailerView;

    public final RatingBar ratingBar;

    public final LinearLayout ratingLayout;

    public final ShimmerFrameLayout shimmerLayout;

    public final YouTubePlayerView youtubeVideoView;

    /**
     * Stores the references only; nothing here checks for null.
     */
    public VideoCardBinding(ConstraintLayout rootView, TextView movieNameTV,
                            TextView movieDescriptionTV, View playTrailerView, RatingBar ratingBar,
                            LinearLayout ratingLayout, ShimmerFrameLayout shimmerLayout,
                            YouTubePlayerView youtubeVideoView) {
        this.rootView = rootView;
        this.movieNameTV = movieNameTV;
        this.movieDescriptionTV = movieDescriptionTV;
        this.playTrailerView = playTrailerView;
        this.ratingBar = ratingBar;
        this.ratingLayout = ratingLayout;
        this.shimmerLayout = shimmerLayout;
        this.youtubeVideoView = youtubeVideoView;
    }

    public static VideoCardBinding bind(View view) {
        // The view must be a ConstraintLayout or the cast throws; if an id is missing under it,
        // findViewById returns null for that field.
        return new VideoCardBinding((ConstraintLayout) view,
                view.findViewById(R.id.movie_name_tv), view.findViewById(R.id.movie_description_tv),
                view.findViewById(R.id.play_trailer_view), view.findViewById(R.id.rating_bar),
                view.findViewById(R.id.rating_layout), view.findViewById(R.id.shimmer_layout),
                view.findViewById(R.id.youtube_video_view));
    }

    @Override
    public final View getRoot() {
        // The ConstraintLayout given to the constructor, serving as the card's root.
        return rootView;
    }
}
