/*
 * Replaces the text layer held in state with a copy whose font is the catalog font's id; it can be
 * passed directly as a no-argument callback.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.KatalogSchrift

/** Setzt die Schrift der Textebene auf die gewählte Katalogschrift. */
internal class SetFontIdAction(
    private val schrift: KatalogSchrift,
    private val state: MutableState<Ebene.Text>,
) : () -> Unit {
    override fun invoke(): Unit = updateFont()
    fun updateFont() {
        state.value = state.value.copy(schrift = schrift.id)
    }
}
