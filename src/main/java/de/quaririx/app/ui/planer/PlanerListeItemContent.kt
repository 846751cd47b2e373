/*
 * Draws one planner list row by index. It reads the Beitrag at that position in items and passes
 * it to BeitragZeile, together with the shared drag state, actions and drop callback.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.planer.Beitrag

class PlanerListeItemContent(
    private val items: List<Beitrag>,
    private val ziehen: ZiehZustand,
    private val aktionen: BeitragAktionen,
    private val onAbgelegt: (Beitrag, Ablageziel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val b = items[index]
        BeitragZeile(
            b = b,
            zustand = ziehen,
            aktionen = aktionen,
            onAbgelegt = onAbgelegt,
        )
    }
}
