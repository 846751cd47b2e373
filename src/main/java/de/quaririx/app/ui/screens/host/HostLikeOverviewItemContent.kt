/*
 * Draws one lazy-list row by casting the item at the given index to HostLikeContributor and
 * rendering it with HostLikeContributorRow. It first records whether the scope and index changed,
 * and skips the row when neither did and the composer permits skipping.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class HostLikeOverviewItemContent(
    private val items: List<Any?>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags: bits 0x6 track the scope, bits 0x30 track the index
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skipping needs both same-value flags (2 and 0x10) set and bit 0 clear.
        if (dirty and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        // A non-HostLikeContributor item throws ClassCastException; an out-of-range index throws
        // from the list.
        val contributor = items[index] as HostLikeContributor
        composer.startReplaceGroup(153661502)
        HostLikeContributorRow(contributor, composer, 0)
        composer.endReplaceGroup()
        if (androidx.compose.runtime.isTraceInProgress()) {
            androidx.compose.runtime.traceEventEnd()
        }
    }
}
