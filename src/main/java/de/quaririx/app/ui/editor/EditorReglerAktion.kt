package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.Anpassung
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.GlowModell

// Gemeinsame Lambda-Klasse; classId wählt das Ziel.
class EditorReglerAktion(
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val classId: Int,
) : Function2<String, Int, Unit> {
    override fun invoke(line: String, wert: Int) {
        // classId 0 sets a glow value (waehleEintrag); any other value sets an adjustment
        // (waehleEintragNeu), with the same arguments.
        val vorReglerZug = state as MutableState<EditorProjekt?>
        val projekt = state1 as MutableState<EditorProjekt>
        // Remember the state before the first slider move so the whole drag becomes one history step
        if (vorReglerZug.value == null) {
            vorReglerZug.value = projekt.value
        }
        when (classId) {
            0 ->
                projekt.value = projekt.value.copy(glow = GlowModell.setze(projekt.value.glow, line, wert))
            else ->
                projekt.value = projekt.value.copy(
                    anpassung = Anpassung.normalisiere(projekt.value.anpassung + (line to wert)),
                )
        }
    }
}
