package de.quaririx.app.ui.planer

import de.quaririx.app.ui.kamera.FertigeDatei

import kotlin.jvm.functions.Function1

class ZeileFuerDateiAktion(
    private val datei: FertigeDatei,
    private val classId: Int,
) : Function1<Any?, Any> {
    /**
     * classId picks the target: 0 uses bearbeitungVormerken, any other value uses dateiAlsQuelle. p1
     * must be a MediumZeile.
     */
    override operator fun invoke(p1: Any?): Any =
        when (classId) {
            0 -> BeitragEditorViewModel.bearbeitungVormerken(datei, p1 as MediumZeile)
            else -> BeitragEditorViewModel.dateiAlsQuelle(datei, p1 as MediumZeile)
        }
}
