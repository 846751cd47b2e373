package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.quaririx.app.data.model.Room

class CommunityLiveGridRoomItem(
    private val items: List<Room>,
    private val onWatchHost: (String?) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 0x6 and 0x30 record whether scope and index changed.
        var dirty = changed
        if ((changed and 0x6) == 0) {
            val tmp = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
            dirty = tmp
        }
        if ((changed and 0x30) == 0) {
            val tmp = dirty or if (composer.changed(index)) 0x20 else 0x10
            dirty = tmp
        }
        // Skips only when neither scope nor index changed and the composer allows skipping.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(1229287273, dirty, -1, "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:498)")
        val room = items[index]
        composer.startReplaceGroup(-1951634259)
        // This inner group holds only the remembered click action.
        composer.startReplaceGroup(2015256442)
        // The action is rebuilt only when room or onWatchHost changed; otherwise the same instance
        // is passed to the cell.
        val invalid = composer.changedInstance(room) or composer.changed(onWatchHost)
        var value = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on first composition.
        if (invalid || value === Composer.Empty) {
            value = CommunityLiveRoomWatchAction(room, onWatchHost)
            composer.updateRememberedValue(value)
        }
        @Suppress("UNCHECKED_CAST")
        val onWatch = value as () -> Unit
        composer.endReplaceGroup()
        // The cell is given the remembered action rather than a new lambda on each recomposition.
        CommunityLiveGridCell(room, onWatch, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
