package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

import de.quaririx.app.editor.Ebene

/** Setzt die Farbe der Textebene auf den gewählten Hexwert. */
internal class SetFontColorAction(
    private val hex: String,
    private val state: MutableState<Ebene.Text>,
) : () -> Unit {
    override fun invoke(): Unit = updateColor()
    fun updateColor() {
        // Only farbe changes. The hex string is stored exactly as it was passed in.
        state.value = state.value.copy(farbe = hex)
    }
}
