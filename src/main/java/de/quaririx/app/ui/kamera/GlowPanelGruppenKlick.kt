/*
 * Keeps the chosen glow group as a string in Compose state; a tap on GlowPanelGruppenKlick writes
 * the pair's first element there through glowPanelGruppeSetzen, so every reader recomposes.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

internal class GlowPanelGruppenKlick(
    private val g: Pair<*, *>,
    private val gruppeDelegate: MutableState<String>
) : Function0<Unit> {
        override fun invoke() {
            glowPanelGruppeSetzen(gruppeDelegate, g.first as String)
        }
    }

/** Liest die gewählte Glow-Gruppe aus ihrem Zustand. */
internal fun glowPanelGruppe(gruppe: MutableState<String>): String = gruppe.value

/** Setzt die gewählte Glow-Gruppe. */
internal fun glowPanelGruppeSetzen(gruppe: MutableState<String>, wert: String) {
    gruppe.value = wert
}
