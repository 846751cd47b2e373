package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composable
import de.quaririx.app.data.planer.VeroeffentlichtEintrag

/**
 * Recompose callback shared by several planer composables.
 * [kind] picks the composable that is restarted, [first] and [second] are its arguments.
 */
class PlanerRestartLambda(
    val first: Any?,
    val second: Any?,
    val changed: Int,
    val kind: Int,
) {

    /**
     * Always builds kind 3, so the archive restart receives these two callbacks.
     */
    constructor(auswahl: Function1<*, *>, zurueck: Function0<*>, changed: Int) : this(auswahl, zurueck, changed, 3)

    /**
     * The casts assume first and second hold the types their kind expects; a mismatch throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> LeerHinweis(first as String, second as () -> Unit)
            1 -> BestaetigenLeiste(first as BeitragEditorUi, second as BeitragEditorViewModel)
            2 -> Zeile(first as String, second as String)
            3 -> PlanerArchivScreen(onZurueck = second as () -> Unit, onOeffnen = first as (Long) -> Unit)
            else -> VeroeffentlichtZeile(first as VeroeffentlichtEintrag, second as BeitragAktionen)
        }
    }
}
