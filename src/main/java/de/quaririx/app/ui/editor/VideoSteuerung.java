/*
 * Holds one ExoPlayer reference that code sharing this object can set, replace or read.
 */
package de.quaririx.app.ui.editor;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.media3.exoplayer.ExoPlayer;

@StabilityInferred(parameters = 0)
public final class VideoSteuerung {
    public static final int $stable = 8;
    /**
     * Stays null until setPlayer is first called, so getPlayer may return null.
     */
    private ExoPlayer player;

    public final ExoPlayer getPlayer() {
        return player;
    }

    public final void setPlayer(ExoPlayer player) {
        this.player = player;
    }
}
