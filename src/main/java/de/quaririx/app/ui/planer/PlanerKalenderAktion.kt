package de.quaririx.app.ui.planer

/* Leitet je nach classId an die passende Aktion des Kalender-Screens weiter. */
class PlanerKalenderAktion(
    val model: PlanerViewModel,
    val classId: Int,
) : () -> Any? {
    /**
     * Any classId outside 0 to 4, negative values included, falls through to the last branch.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> planerKalenderZurueckblaettern(model)
            1 -> planerKalenderAktualisieren(model)
            2 -> planerKalenderZuHeute(model)
            3 -> planerKalenderWeiterblaettern(model)
            4 -> planerKalenderLeerNeuLaden(model)
            else -> planerKalenderFehlerNeuLaden(model)
        }
    }
}

/** Zurueckblaettern. */
internal fun planerKalenderZurueckblaettern(vm: PlanerViewModel) = vm.blaettern(-1)

/** Aktualisieren-Knopf der Kopfzeile. */
internal fun planerKalenderAktualisieren(vm: PlanerViewModel) = vm.laden()

/** Zum heutigen Tag springen. */
internal fun planerKalenderZuHeute(vm: PlanerViewModel) = vm.zuHeute()

/** Weiterblaettern. */
internal fun planerKalenderWeiterblaettern(vm: PlanerViewModel) = vm.blaettern(1)

/** Erneut laden aus dem Leer-Hinweis. */
internal fun planerKalenderLeerNeuLaden(vm: PlanerViewModel) = vm.laden()

/** Erneut laden aus dem Fehler-Hinweis. */
internal fun planerKalenderFehlerNeuLaden(vm: PlanerViewModel) = vm.laden()
