package de.quaririx.app.ui.screens.watch

import android.util.Log
import de.quaririx.app.ui.share.FeedFocus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nimmt Feed-Fokus-Anfragen entgegen. Leere, bereits angewendete (seq) und nicht mehr
 * frische Anfragen werden ignoriert; sonst wird der Orbit-Tab auf den angefragten
 * Schluessel fokussiert und neu geladen.
 */
internal class ObserveFeedFocusCollector(
    private val model: StreamFeedViewModel,
) : FlowCollector<FeedFocus.Request?> {
    override suspend fun emit(value: FeedFocus.Request?) {
        val r = value ?: return                     // bloesses Wegschalten laesst den Fokus stehen
        if (r.seq <= model.appliedFocusSeq) return  // Echos abgeloester Anfragen
        if (!r.isFresh()) return                      // nicht mehr frische Anfragen ignorieren
        // The seq is recorded before the load, so a repeat arriving while loadOrbit suspends is
        // dropped, and a failed load still uses up its seq.
        model.appliedFocusSeq = r.seq
        // QuickStart unterdruecken, bevor der Orbit-Tab geladen wird.
        model._quickStartSuppressed.value = true
        val k = r.key
        model.orbitFocus = k
        model._orbitTab.value = OrbitTab.Orbit
        model._isLoading.value = true
        // Laden immer erzwingen.
        val ok = model.loadOrbit(reset = true, loading = true)
        model._isLoading.value = false
        // Counting up gives a new value every time, so a successful focus on the same key still
        // triggers a scroll.
        if (ok) model._focusScrollTick.value += 1
        Log.i("StreamFeedVM", "Feed-Fokus ${k} geladen=${ok}")
    }
}
