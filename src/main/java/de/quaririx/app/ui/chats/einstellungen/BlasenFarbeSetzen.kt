/*
 * Click action that stores the chosen bubble colour's id as the chat's bubble setting, copying the
 * settings current at click time so other fields stay unchanged.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.editor.BlasenFarbe
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

internal class BlasenFarbeSetzen(
    val erw: DmErweiterungViewModel,
    val b: BlasenFarbe,
    val e: State<ChatEinstellungen>,
) : () -> Unit {
    override fun invoke() {
        erw.einstellungenSetzen(e.value.copy(blase = b.id))
    }
}
