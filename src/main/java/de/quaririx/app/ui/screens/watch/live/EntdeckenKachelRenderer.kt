package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.remote.LiveBeliebtStream

/**
 * Eine Kachel des Beliebt-Rasters: zeichnet die Kachel für den Stream an Position index.
 */
class EntdeckenKachelRenderer(
    private val streams: List<LiveBeliebtStream>,
    private val onOpenStream: (LiveBeliebtStream) -> Unit,
) {
@Composable
operator fun invoke(items: LazyItemScope, index: Int) {
    // index must lie within streams; onOpenStream is passed on unchanged.
    EntdeckenKachel(streams[index]) { onOpenStream(streams[index]) }
}
}
