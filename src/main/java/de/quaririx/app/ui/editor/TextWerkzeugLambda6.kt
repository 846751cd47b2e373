/*
 * Fills a LazyListScope using one of three list builders chosen by classId, and passes each of
 * them the same catalog and state.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import de.quaririx.app.editor.EditorKatalog

/** Wählt über classId, welcher Listeninhalt in den LazyListScope gelegt wird. */
class TextWerkzeugLambda6(
    val katalog: EditorKatalog,
    val state: MutableState<*>,
    val classId: Int,
) : Function1<LazyListScope, Any?> {
    /**
     * Only 0 and 1 are matched exactly; every other classId, negative ones included, builds
     * stickerBlattInhalte.
     */
    override operator fun invoke(scope: LazyListScope): Any? = when (classId) {
        0 -> textWerkzeugKatalogListe(katalog, state, scope)
        1 -> stickerBlattKategorien(katalog, state, scope)
        else -> stickerBlattInhalte(katalog, state, scope)
    }
}
