/*
 * Hosts one shared ExoPlayer and player view inside a scrolling list, and moves them to whichever
 * playable item is most visible. setup builds the muted player and registers the listeners. When
 * scrolling settles, updatePlayback picks the fully visible item with the tallest on-screen area.
 * It then either adjusts play state for the current holder or detaches the view and hands it to
 * the new one. currentHolder links these steps, and detachPlayerView, stopPlayback and release
 * clear it; release nulls the player and view that every other method checks first.
 */
package app.video;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.kddi.kdla.jp.R;

import app.media.VideoItemHolder;
import fonts.FontLoader;

public final class VideoRecyclerView extends RecyclerView {
    public Context context;

    /**
     * Holder whose layout currently contains the player view, or null; it is matched by itemView
     * identity, since View equality is reference equality.
     */
    public VideoItemHolder currentHolder;

    public ExoPlayer player;

    /**
     * Single view reused for every item; it is moved between item layouts rather than recreated.
     */
    public StyledPlayerView playerView;

    public VideoRecyclerView(FragmentActivity activity) {
        super(activity, null);
        setup(activity);
    }

    /**
     * Removes the view from its parent, stops the player and notifies the old holder; if the view
     * has no parent it returns early and currentHolder is left set.
     */
    public final void detachPlayerView() {
        StyledPlayerView styledPlayerView = this.playerView;
        if (styledPlayerView != null) {
            ViewGroup viewGroup = (ViewGroup) styledPlayerView.getParent();
            if (viewGroup == null) {
                return;
            }
            int indexOfChild = viewGroup.indexOfChild(this.playerView);
            if (indexOfChild < 0) {
                return;
            }
            viewGroup.removeViewAt(indexOfChild);
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.stop();
            }
            VideoItemHolder videoItemHolder = this.currentHolder;
            if (videoItemHolder != null) {
                videoItemHolder.onPlayerDetached();
                this.currentHolder = null;
            }
        }
    }

    /**
     * Stops and frees the player and drops the view, after which updatePlayback returns at once
     * and the other methods skip their player calls; setup has to run again before reuse.
     */
    public final void release() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            this.player.release();
            this.player = null;
        }
        this.currentHolder = null;
        this.playerView = null;
    }

    public final void setup(Context context) {
        // The view and track selector are built on the application context, while the player
        // builder below gets the context that was passed in.
        this.context = context.getApplicationContext();
        StyledPlayerView styledPlayerView = new StyledPlayerView(this.context);
        this.playerView = styledPlayerView;
        styledPlayerView.setBackgroundColor(0);
        // Resize mode follows CTInboxActivity.orientation as read at this moment; later changes to
        // that value don't reach this view.
        int i = CTInboxActivity.orientation;
        if (i == 2) {
            this.playerView.setResizeMode(3);
        } else {
            this.playerView.setResizeMode(0);
        }
        this.playerView.setUseArtwork(true);
        // Default artwork is shown for media without embedded artwork, such as audio-only items.
        Drawable artwork = FontLoader.getDrawable(context.getResources(), R.drawable.ct_audio);
        this.playerView.setDefaultArtwork(artwork);
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this.context, factory);
        this.player = new ExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).build();
        // The player starts muted, and nothing in this class raises the volume.
        this.player.setVolume(0.0f);
        this.playerView.setUseController(true);
        // Controls stay usable but don't pop up on their own when playback starts or ends.
        this.playerView.setControllerAutoShow(false);
        this.playerView.setPlayer(this.player);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int i2) {
                super.onScrollStateChanged(recyclerView, i2);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the selection reruns only after a
                // drag or fling has fully stopped.
                if (i2 == 0) {
                    VideoRecyclerView.this.updatePlayback();
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int i2, int i3) {
                super.onScrolled(recyclerView, i2, i3);
            }
        });
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewDetachedFromWindow(View view) {
                VideoRecyclerView recyclerView = VideoRecyclerView.this;
                RecyclerView.ViewHolder holder = recyclerView.currentHolder;
                // When the playing item leaves the window, playback stops and currentHolder is
                // cleared, but the view stays in that item's layout until the next detach.
                if (holder != null && holder.itemView.equals(view)) {
                    recyclerView.stopPlayback();
                }
            }

            @Override
            public final void onChildViewAttachedToWindow(View view) {
            }
        });
        this.player.addListener(new PlayerEventListener());
    }

    /**
     * Stops without detaching the view; because currentHolder becomes null, the next
     * updatePlayback takes the detach-and-attach path.
     */
    public final void stopPlayback() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        this.currentHolder = null;
    }

    /**
     * Only clears play-when-ready, so the loaded media and currentHolder are kept for a later
     * resume.
     */
    public final void pause() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    public final void updatePlayback() {
        if (this.playerView == null) {
            return;
        }
        // The layout manager must be a LinearLayoutManager or these casts throw; only completely
        // visible positions become candidates, so a partly shown item never takes the player.
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        VideoItemHolder mostVisible = null;
        int maxHeight = 0;
        for (int position = firstPosition; position <= lastPosition; position++) {
            // Children are looked up by their adapter position; missing children are skipped.
            View childAt = getLayoutManager().findViewByPosition(position);
            if (childAt != null) {
                // Items must store their VideoItemHolder as the view tag; views without one, or
                // whose holder isn't playable, are skipped.
                VideoItemHolder holder = (VideoItemHolder) childAt.getTag();
                if (holder != null && holder.playable) {
                    Rect rect = new Rect();
                    int height = holder.itemView.getGlobalVisibleRect(rect) ? rect.height() : 0;
                    // The strict comparison keeps the earlier position on ties: two items each
                    // showing 500px leave the first one chosen.
                    if (height > maxHeight) {
                        mostVisible = holder;
                        maxHeight = height;
                    }
                }
            }
        }
        // With no playable candidate, the view leaves its item and the player stops.
        if (mostVisible == null) {
            detachPlayerView();
            stopPlayback();
            return;
        }
        VideoItemHolder current = this.currentHolder;
        // The best item already hosts the player, so only play state changes: for example, 600px
        // visible with auto-play allowed plays, and 300px pauses.
        if (current != null && current.itemView.equals(mostVisible.itemView)) {
            Rect visibleRect = new Rect();
            int visibleHeight = this.currentHolder.itemView.getGlobalVisibleRect(visibleRect) ? visibleRect.height() : 0;
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                // play only while at least 400px of the item are on screen
                if (visibleHeight >= 400) {
                    // With enough height but auto-play refused by the holder, the current play
                    // state is left as it is.
                    if (this.currentHolder.shouldAutoPlay()) {
                        this.player.setPlayWhenReady(true);
                    }
                } else {
                    exoPlayer.setPlayWhenReady(false);
                }
            }
            return;
        }
        detachPlayerView();
        // currentHolder changes only if the holder accepts the view; otherwise it keeps whatever
        // detachPlayerView left there.
        if (mostVisible.attachPlayerView(this.playerView)) {
            this.currentHolder = mostVisible;
        }
    }
}
