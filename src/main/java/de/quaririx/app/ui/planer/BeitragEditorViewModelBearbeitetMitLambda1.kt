/*
 * This function object updates the row keyed by `zeile.schluessel`, and `classId` picks the
 * update. Value 0 stores the raw progress from `p1`. Value 1 applies `bearbeitungVormerken` with
 * `p1` as a `FertigeDatei`. Any other value maps progress into the upper half, so `p1` = 0.4
 * becomes 0.7.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.ui.kamera.FertigeDatei

import kotlin.jvm.functions.Function1

class BeitragEditorViewModelBearbeitetMitLambda1(
    private val model: BeitragEditorViewModel,
    private val zeile: MediumZeile,
    private val classId: Int,
) : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any =
        when (classId) {
            0 -> {
                model.zeileSetzen(zeile.schluessel) { eintrag ->
                    eintrag.copy(fortschritt = p1 as Float)
                }
                // The explicit `Unit` is returned because `invoke` must yield `Any`.
                Unit
            }
            1 -> model.zeileSetzen(zeile.schluessel) { BeitragEditorViewModel.bearbeitungVormerken(p1 as FertigeDatei, it) }
            // Zweite Hälfte der Fortschrittsanzeige (nach dem Upload des neuen Originals).
            else -> model.zeileSetzen(zeile.schluessel) { it.copy(fortschritt = 0.5f + (p1 as Float) * 0.5f) }
        }
}
