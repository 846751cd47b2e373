/*
 * Links a Compose layout to LiveKit video visibility: onLayout stores the coordinates and
 * onDispose clears them. Each calls notifyChanged, so the sink queries isVisible and size again.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.layout.LayoutCoordinates
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.video.VideoSinkVisibility

/**
 * Reports visible iff the composable has been laid out, is still attached
 * and has a non-zero width and height.
 */
class ComposeVisibility : VideoSinkVisibility() {
    private var coords: LayoutCoordinates? = null

    override fun isVisible(): Boolean =
        coords.let { it != null && it.isAttached && (it.size.width > 0) && (it.size.height > 0) }

    fun onLayout(lc: LayoutCoordinates) {
        coords = lc
        // The coordinates are assigned before notifyChanged, so listeners read the new layout.
        notifyChanged()
    }

    fun onDispose() {
        coords = null
        notifyChanged()
    }

    /**
     * Before the first layout or after disposal, this returns 0 by 0.
     */
    override fun size(): Track.Dimensions =
        Track.Dimensions(coords?.size?.width ?: 0, coords?.size?.height ?: 0)
}
