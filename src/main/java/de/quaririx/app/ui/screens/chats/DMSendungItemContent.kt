package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.quaririx.app.data.kamera.Sendung

class DMSendungItemContent(
    private val items: List<Sendung>,
    private val erw: DmErweiterungViewModel,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Lazy list item body for one Sendung. It builds remembered play and open handlers and passes
     * them to DmSendungsBlase.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Skips the item only when the scope and index are unchanged and the composer is skipping.
        // Otherwise it recomposes fully.
        if ((dirty and 147) == 146 && composer.skipping) { composer.skipToGroupEnd(); return }
        if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")

        val sendung = items[index]
        composer.startReplaceGroup(-1930251297);
        composer.startReplaceGroup(-1170643876);
        // The play handler is rebuilt when the erw or sendung instance changes. Otherwise the same
        // instance is reused.
        val playChanged = composer.changedInstance(erw) or composer.changedInstance(sendung)
        var playRemembered = composer.rememberedValue()
        if (playChanged || playRemembered == Composer.Empty) {
            playRemembered = SendungPlayLambda(erw, sendung)
            composer.updateRememberedValue(playRemembered)
        }
        val onPlay = playRemembered as Function0<Unit>
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1170642473);
        // The open handler uses the same keys as play, so both always refer to the same sendung.
        val openChanged = composer.changedInstance(erw) or composer.changedInstance(sendung)
        var openRemembered = composer.rememberedValue()
        if (openChanged || openRemembered == Composer.Empty) {
            openRemembered = SendungOpenLambda(erw, sendung)
            composer.updateRememberedValue(openRemembered)
        }
        val onOpen = openRemembered as Function0<Unit>
        composer.endReplaceGroup();
        DmSendungsBlase(sendung, onPlay, onOpen, composer, 0)

        // Closes the outer group opened after the item lookup.
        composer.endReplaceGroup();
        if (isTraceInProgress()) traceEventEnd()
    }
}
