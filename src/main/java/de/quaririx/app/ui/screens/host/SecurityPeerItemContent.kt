package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.streaming.PeerInfo

/**
 * Zeigt je verbundenem Gast eine Zeile in der Sicherheitsliste.
 */
internal class SecurityPeerItemContent(
    private val items: List<PeerInfo>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Draws the peer at position i. i must be a valid index into items, or the lookup throws.
        SecurityPeerRow(items[i])
    }
}
