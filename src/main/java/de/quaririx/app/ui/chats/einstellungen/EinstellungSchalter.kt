/*
 * Turns a value from a settings switch or size choice into a changed copy of the chat settings and
 * hands it to the view model. The current settings are read from the State on each call, so every
 * change starts from the latest values.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel

// One function object for several settings switches; id picks the field to change.
class EinstellungSchalter(
    val model: DmErweiterungViewModel,
    val state: State<ChatEinstellungen>,
    val id: Int,
) : (Any?) -> Any? {
    /**
     * id picks which copy position gets the value: 0 the first, 2 the second, 1 the third, any
     * other id the fourth as a String; each branch returns Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                val ein = o as Boolean
                // copy is positional, so reordering ChatEinstellungen's constructor would silently
                // move these values between its same-typed fields.
                model.einstellungenSetzen(state.value.copy(ein, state.value.lesebestaetigungen, state.value.bildschirmSperren, state.value.linkgroesse))
                return Unit
            }
            1 -> {
                val ein2 = o as Boolean
                // The value goes to the third position, where the other branches pass
                // bildschirmSperren.
                model.einstellungenSetzen(state.value.copy(state.value.automatischLaden, state.value.lesebestaetigungen, ein2, state.value.linkgroesse))
                return Unit
            }
            2 -> {
                val ein3 = o as Boolean
                // The value goes to the second position, where the other branches pass
                // lesebestaetigungen.
                model.einstellungenSetzen(state.value.copy(state.value.automatischLaden, ein3, state.value.bildschirmSperren, state.value.linkgroesse))
                return Unit
            }
            else -> {
                val größe = o as String
                // The value goes to the fourth position, where the other branches pass
                // linkgroesse.
                model.einstellungenSetzen(state.value.copy(state.value.automatischLaden, state.value.lesebestaetigungen, state.value.bildschirmSperren, größe))
                return Unit
            }
        }
    }
}
