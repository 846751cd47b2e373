package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class FollowerReiterItemContent(
    private val followers: List<FollowerKandidat>,
    private val auswahl: SnapshotStateList<String>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        // Scope is compared only when the caller left its bits unset; 4 marks it changed, 2
        // unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The same check for index, using 32 for changed and 16 for unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when both scope and index were found unchanged and the composer
        // allows skipping.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
        }
        val kandidat = followers[index]
        composer.startReplaceGroup(-706656775)
        // Reading auswahl during composition makes this item recompose when the selection changes.
        val gewaehlt = auswahl.contains(kandidat.username)
        composer.startReplaceGroup(2055417082)
        // The toggle captures gewaehlt by value, so it is rebuilt whenever the follower or its
        // selection state changes.
        val invalid = composer.changed(kandidat) or composer.changed(gewaehlt)
        var remembered = composer.rememberedValue()
        if (invalid || remembered == Composer.Empty) {
            remembered = FollowerEinladenKtFollowerToggle(kandidat, gewaehlt, auswahl)
            composer.updateRememberedValue(remembered)
        }
        val onToggle = remembered as () -> Unit
        composer.endReplaceGroup()
        FollowerEinladenKt.FollowerZeile(kandidat, gewaehlt, onToggle, composer, 0)
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
