/*
 * Click action that makes a catalog template the chat background, built from a ChatHintergrund of
 * type "vorlage" with the template's id and image.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.ChatHintergrund
import de.quaririx.app.editor.KatalogHintergrund
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

internal class VorlageHintergrundSetzen(
    val erw: DmErweiterungViewModel,
    val h: KatalogHintergrund,
    val e: State<ChatEinstellungen>,
) : () -> Unit {
    override fun invoke() {
        // The third argument is null, and the copy starts from the settings current at click time.
        erw.einstellungenSetzen(e.value.copy(hintergrund = ChatHintergrund("vorlage", h.id, null, h.bild)))
    }
}
