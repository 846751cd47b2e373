package de.quaririx.app.ui.erstellen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda10(
    val wert: Any?,
    val art: Int,
) : Function1<Any?, Any?> {

    /**
     * The casts run only on invoke. A wert or p1 of the wrong type for the chosen art throws
     * ClassCastException then, not at construction.
     */
    override fun invoke(p1: Any?): Any? = when (art) {
        0 -> textSemantik(wert as String, p1 as SemanticsPropertyReceiver)
        1 -> beschriftungSemantik(wert as String, p1 as SemanticsPropertyReceiver)
        else -> TeilenWarteschlange.aufAuftrag(wert as TeilenWarteschlange, p1 as TeilenAuftrag)
    }
}

/** Beschreibung des Mehr-Knopfs im Modus-Umschalter: [text] wird gelesen. */
internal fun textSemantik(text: String, empfaenger: SemanticsPropertyReceiver) {
    empfaenger.contentDescription = text
}

/** Zusammengefasste Beschreibung der Live-Pille: dieselbe Beschriftung wie der Klick. */
internal fun beschriftungSemantik(text: String, empfaenger: SemanticsPropertyReceiver) {
    empfaenger.contentDescription = text
}
