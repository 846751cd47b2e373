package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Composer

import io.livekit.android.room.track.VideoTrack

// Shared restart lambda for the co-host video composables; id selects the target.
class CoHostAnordnungLambda17(
    private val watch: VideoTrack,
    private val mirror: Boolean,
    private val dirty: Int,
    private val id: Int,
) : (Composer, Int) -> Any? {

    /**
     * Any id other than 0 recomposes the preview. dirty and changedFlags go to either target
     * unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? = when (id) {
        0 -> recomposeCoHostVideo(watch, mirror, dirty, composer, changedFlags)
        else -> recomposeCoHostVideoPreview(watch, mirror, dirty, composer, changedFlags)
    }
}
