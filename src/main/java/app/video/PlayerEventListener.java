/*
 * Player listener with no overrides, so only the interface defaults run.
 */
package app.video;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener implements Player.Listener {
}
