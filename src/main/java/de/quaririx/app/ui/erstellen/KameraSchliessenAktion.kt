package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.kamera.FertigeDatei

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class KameraSchliessenAktion(
    val art: Int,
    val kameraOffen: MutableState<Boolean>,
    val fertig: MutableState<FertigeDatei?>,
    val aktion: () -> Unit,
) : Function0<Any?> {

    /**
     * art 0 calls erstellenFlowRueckruf, 1 calls beiMehr, and every other value, including
     * negatives, runs beiLive.
     */
    override fun invoke(): Any? = when (art) {
        0 -> erstellenFlowRueckruf(aktion, kameraOffen, fertig)
        1 -> ErstellenFlowBody.beiMehr(aktion, kameraOffen, fertig)
        else -> ErstellenFlowBody.beiLive(aktion, kameraOffen, fertig)
    }
}

/** Schließen der Kamera: ohne fertige Datei wird der Flow verlassen. */
internal fun erstellenFlowRueckruf(
    aktion: () -> Unit,
    kameraOffen: MutableState<Boolean>,
    fertig: MutableState<FertigeDatei?>,
) {
    kameraOffen.value = false
    if (fertig.value == null) aktion()
}
