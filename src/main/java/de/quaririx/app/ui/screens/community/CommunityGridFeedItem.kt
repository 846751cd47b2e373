package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.quaririx.app.data.model.CommunityFeedItem

/**
 * Item content of the feed list: renders one [CommunityFeedItem] as a feed card.
 */
class CommunityGridFeedItem(
    private val items: List<CommunityFeedItem>,
    private val onWatchHost: (String?) -> Unit,
    private val onReact: (Long) -> Unit,
    private val onVotePoll: (Long, Int) -> Unit,
    private val onRsvpEvent: (Long, String) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 0x6 and 0x30 record whether scope and index changed.
        var dirty = changed
        // The scope is only checked against the composer when the caller left bits 0x6 unset.
        if ((changed and 0x6) == 0) {
            val tmp = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
            dirty = tmp
        }
        if ((changed and 0x30) == 0) {
            val tmp = dirty or if (composer.changed(index)) 0x20 else 0x10
            dirty = tmp
        }
        // Skips only when masking with 0x93 leaves exactly 0x92: scope and index unchanged, bit
        // 0x80 set, bit 0x1 clear, and the composer allows skipping.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        // An index outside items throws here.
        val item = items[index]
        // The card gets its own replaceable group, closed before the trace ends.
        composer.startReplaceGroup(459456341)
        CommunityFeedCard(item, onWatchHost, onReact, onVotePoll, onRsvpEvent, composer, 0, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
