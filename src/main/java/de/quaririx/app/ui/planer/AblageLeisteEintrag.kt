/*
 * Draws one entry of a lazy list. invoke looks up the item at the given index and shows it as an
 * AblageKarte using the shared drag state, actions and drop callback.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.planer.Beitrag


class AblageLeisteEintrag(
    @JvmField internal val items: List<*>,
    @JvmField internal val ziehen: ZiehZustand,
    @JvmField internal val aktionen: BeitragAktionen,
    @JvmField internal val onAbgelegt: (Beitrag, Ablageziel) -> Unit
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // This line throws if the index is outside the list or the item is not a Beitrag.
        val beitrag = items[index] as Beitrag
        AblageKarte(beitrag, ziehen, aktionen, onAbgelegt)
    }
}
