package de.quaririx.app.ui.planer

/* Leitet je nach classId an die passende Aktion des Kalender-Screens weiter. */
class PlanerKalenderScreen5Lambda1(
    val model: PlanerViewModel,
    val classId: Int,
) : () -> Any? {
    /**
     * Any classId outside 0 to 4, negative values included, falls through to the Aktion5 branch.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> planerKalenderScreen5Aktion0(model)
            1 -> planerKalenderScreen2Aktion(model)
            2 -> planerKalenderScreen5Aktion2(model)
            3 -> planerKalenderScreen5Aktion3(model)
            4 -> planerKalenderScreen5Aktion4(model)
            else -> planerKalenderScreen5Aktion5(model)
        }
    }
}

/** Zurueckblaettern. */
internal fun planerKalenderScreen5Aktion0(vm: PlanerViewModel) = vm.blaettern(-1)

/** Aktualisieren-Knopf der Kopfzeile. */
internal fun planerKalenderScreen2Aktion(vm: PlanerViewModel) = vm.laden()

/** Zum heutigen Tag springen. */
internal fun planerKalenderScreen5Aktion2(vm: PlanerViewModel) = vm.zuHeute()

/** Weiterblaettern. */
internal fun planerKalenderScreen5Aktion3(vm: PlanerViewModel) = vm.blaettern(1)

/** Erneut laden aus dem Leer-Hinweis. */
internal fun planerKalenderScreen5Aktion4(vm: PlanerViewModel) = vm.laden()

/** Erneut laden aus dem Fehler-Hinweis. */
internal fun planerKalenderScreen5Aktion5(vm: PlanerViewModel) = vm.laden()
