package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.quaririx.app.data.model.CommunityPost

class CommunityGridPostItem(
    private val items: List<CommunityPost>,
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
        // Skips only when neither scope nor index changed and the composer allows skipping.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        // An index outside items throws here.
        val post = items[index]
        composer.startReplaceGroup(461368173)
        PostCard(post, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) traceEventEnd()
    }
}
