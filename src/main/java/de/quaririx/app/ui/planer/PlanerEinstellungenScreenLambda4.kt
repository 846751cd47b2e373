package de.quaririx.app.ui.planer

// classId selects which of the merged lambda bodies runs.
class PlanerEinstellungenScreenLambda4(private val target: Any?, private val wert: Boolean, private val classId: Int) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        // classId 0 needs a (Boolean) -> Unit target, any other a PlanerViewModel.
        0 -> schalterMelden(target as (Boolean) -> Unit, wert)
        else -> kalenderSchalterSetzen(target as PlanerViewModel, wert)
    }
}

/** Klick auf die ganze Hakchen-Zeile: schaltet vom aktuellen Wert um. */
internal fun schalterMelden(aendern: (Boolean) -> Unit, wert: Boolean) = aendern(!wert)

/** Umschalten zwischen Liste und Kalender; [zeigtListe] ist die aktuelle Ansicht. */
internal fun kalenderSchalterSetzen(vm: PlanerViewModel, zeigtListe: Boolean) =
    vm.ansicht(if (zeigtListe) PlanerAnsicht.KALENDER else PlanerAnsicht.LISTE)
