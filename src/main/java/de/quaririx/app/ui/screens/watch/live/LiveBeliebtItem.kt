/*
 * Renders lazy-list items from a stream list: each index shows that stream's EntdeckenKachel, and
 * a click hands that same stream to onOpenStream.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.remote.LiveBeliebtStream

internal class LiveBeliebtItem(
    private val streams: List<LiveBeliebtStream>,
    private val onOpenStream: Function1<in LiveBeliebtStream, Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside streams, or the lookup throws.
        EntdeckenKachel(streams[index]) { onOpenStream(streams[index]) }
    }
}
