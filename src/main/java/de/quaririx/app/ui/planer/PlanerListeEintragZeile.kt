/*
 * Renders one lazy-list row by taking the item at the given index as a published entry and drawing
 * it with the shared actions.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.planer.VeroeffentlichtEintrag

private class PlanerListeEintragZeile(
    private val items: List<Any>,
    private val aktionen: BeitragAktionen,
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        with(p1) {
            val i = p2
            // Precondition: the item at this index must be a VeroeffentlichtEintrag, or the cast
            // throws.
            val eintrag = items[i] as VeroeffentlichtEintrag
            VeroeffentlichtZeile(eintrag, aktionen)
        }
    }
}
