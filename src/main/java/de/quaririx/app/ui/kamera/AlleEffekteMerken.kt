package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.OrbitEffekt

/**
 * Meldet die Id des Effekts zum Merken.
 */
internal class AlleEffekteMerken(
    private val onMerken: (String) -> Unit,
    private val effekt: OrbitEffekt
) : () -> Unit {
    override fun invoke() {
        // Reads effekt.id on each call, not when the object is built.
        onMerken(effekt.id)
    }

}
