package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.kamera.FertigeDatei

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda2(
    val zustand: MutableState<*>,
    val art: Int,
) : Function1<Any?, Any?> {

    /**
     * zustand stays untyped. p1 must be a FertigeDatei for art 0 and a String for every other art.
     */
    override fun invoke(p1: Any?): Any? = when (art) {
        0 -> fertigeDateiUebernehmen(zustand, p1 as FertigeDatei)
        1 -> TeilenBildschirmBody.textAendern(zustand, p1 as String)
        else -> TeilenBildschirmBody.notizAendern(zustand, p1 as String)
    }
}

/** Fertige Datei der Kamera übernehmen; ein neues Original wird verworfen. */
@Suppress("UNCHECKED_CAST")
internal fun fertigeDateiUebernehmen(zustand: MutableState<*>, d: FertigeDatei) {
    d.neuesOriginal?.let { runCatching { it.delete() } }
    (zustand as MutableState<FertigeDatei?>).value = d
}
