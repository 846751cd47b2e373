package de.quaririx.app.ui.planer

// classId selects which of the merged lambda bodies runs.
class PlanerEinstellungenAktion(private val viewModel: PlanerEinstellungenViewModel, private val classId: Int) : () -> Any? {
    /**
     * Any classId outside 0 to 2 falls through to massenaenderungAnwenden rather than failing.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> sofortAblaufVerwerfen(viewModel)
        1 -> standardDauerhaftSetzen(viewModel)
        2 -> massenaenderungVorschau(viewModel)
        else -> massenaenderungAnwenden(viewModel)
    }
}

/** Sofort-Ablauf-Frage verwerfen. */
internal fun sofortAblaufVerwerfen(vm: PlanerEinstellungenViewModel) = vm.sofortAbbrechen()

/** Standard-Lebensdauer "dauerhaft". */
internal fun standardDauerhaftSetzen(vm: PlanerEinstellungenViewModel) = vm.standardSetzen(null)

/** Vorschau der Massenaenderung. */
internal fun massenaenderungVorschau(vm: PlanerEinstellungenViewModel) = vm.vorschau()

/** Massenaenderung anwenden. */
internal fun massenaenderungAnwenden(vm: PlanerEinstellungenViewModel) = vm.anwenden()
