package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.Beitrag

/**
 * Ein gezogener Beitrag landet auf einem Tag oder in der Ablage. Ein Tag geht direkt an das
 * ViewModel; aus der Ablage wird ein terminierter Beitrag erst nach Rückfrage genommen, daher
 * merkt sich [aufhebenFrage] ihn nur. Ein Beitrag ohne Termin hat nichts aufzuheben.
 */
internal fun PlanerKalenderScreenAbgelegt(
    vm: PlanerViewModel,
    aufhebenFrage: MutableState<Beitrag?>,
    beitrag: Beitrag,
    ziel: Ablageziel,
) {
    when (ziel) {
        is Ablageziel.Tag -> vm.aufTagAbgelegt(beitrag, ziel.tag)
        Ablageziel.Ablage -> if (beitrag.termin != null) {
            PlanerKalenderScreenSetAufhebenFrage(aufhebenFrage, beitrag)
        }
    }
}

/** Öffnet (Beitrag) oder schließt (null) die Aufheben-Frage. */
internal fun PlanerKalenderScreenSetAufhebenFrage(aufhebenFrage: MutableState<Beitrag?>, beitrag: Beitrag?) {
    aufhebenFrage.value = beitrag
}
