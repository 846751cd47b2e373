package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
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
) : (Composer, Int) -> Any? {

    /**
     * Always builds kind 3, so the archive restart receives these two callbacks.
     */
    constructor(auswahl: Function1<*, *>, zurueck: Function0<*>, changed: Int) : this(auswahl, zurueck, changed, 3)

    /**
     * The casts assume first and second hold the types their kind expects; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(composer: Composer, flags: Int): Any? =
        when (kind) {
            0 -> restartTextAction(first as String, second as Function0<*>, changed, composer, flags)
            1 -> restartEditorContent(first as BeitragEditorUi, second as BeitragEditorViewModel, changed, composer, flags)
            2 -> restartTextPair(first as String, second as String, changed, composer, flags)
            3 -> restartArchiv(changed, first as Function1<*, *>, second as Function0<*>, composer, flags)
            else -> restartEintrag(first as VeroeffentlichtEintrag, second as BeitragAktionen, changed, composer, flags)
        }
}
