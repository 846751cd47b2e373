package de.quaririx.app.ui.erstellen

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda17(
    val wert: Any?,
    val art: Int,
) : Function0<Any?> {

    /**
     * For art 0 and 1, wert must be a TeilenViewModel. Otherwise it must be an Int.
     */
    override fun invoke(): Any? = when (art) {
        0 -> warteschlangeErneut(wert as TeilenViewModel)
        1 -> fehlerQuittieren(wert as TeilenViewModel)
        else -> ganzzahlWert(wert as Int)
    }
}

/** Erneut-Knopf der Fortschrittsleiste. */
internal fun warteschlangeErneut(vm: TeilenViewModel) = vm.warteschlange.erneut()

/** Schließen-Knopf der Fortschrittsleiste: quittiert den Fehler. */
internal fun fehlerQuittieren(vm: TeilenViewModel) = vm.warteschlange.quittieren()

/** Liefert die gebundene Zahl zurück. */
internal fun ganzzahlWert(wert: Int): Int = wert
