package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.OrbitEffekt

/**
 * Wählt den Effekt, oder hebt die Wahl auf, wenn er schon aktiv ist.
 */
internal class AlleEffekteWahlToggle(
    private val onWahl: (String?) -> Unit,
    private val effekt: OrbitEffekt,
    private val aktivId: String?
) : () -> Unit {
    override fun invoke() {
        // Compares against aktivId as captured at creation; matching ids clear the selection with
        // null.
        onWahl(if (effekt.id == aktivId) null else effekt.id)
    }

}
