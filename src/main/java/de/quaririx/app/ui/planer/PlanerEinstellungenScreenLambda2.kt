package de.quaririx.app.ui.planer

// classId selects which of the merged lambda bodies runs.
class PlanerEinstellungenScreenLambda2(private val viewModel: PlanerEinstellungenViewModel, private val classId: Int) : () -> Any? {
    /**
     * Any classId outside 0 to 2 falls through to abschnittNebenaktion rather than failing.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> einstellungenAktion(viewModel)
        1 -> inhaltAktion(viewModel)
        2 -> abschnittHauptaktion(viewModel)
        else -> abschnittNebenaktion(viewModel)
    }
}

/** Sofort-Ablauf-Frage verwerfen. */
internal fun einstellungenAktion(vm: PlanerEinstellungenViewModel) = vm.sofortAbbrechen()

/** Standard-Lebensdauer "dauerhaft". */
internal fun inhaltAktion(vm: PlanerEinstellungenViewModel) = vm.standardSetzen(null)

/** Vorschau der Massenaenderung. */
internal fun abschnittHauptaktion(vm: PlanerEinstellungenViewModel) = vm.vorschau()

/** Massenaenderung anwenden. */
internal fun abschnittNebenaktion(vm: PlanerEinstellungenViewModel) = vm.anwenden()
