/*
 * Clears the beiAenderung callback on the editor resources by setting it to null when the Compose
 * effect is disposed.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.DisposableEffectResult

import de.quaririx.app.ui.editor.render.EditorRessourcen

/**
 * Änderungs-Rückruf der Editor-Ressourcen beim Verlassen lösen.
 */
private class AenderungsRueckrufLoesen(
    private val res: EditorRessourcen
) : DisposableEffectResult {
    override fun dispose() {
        res.beiAenderung = null
    }
}
