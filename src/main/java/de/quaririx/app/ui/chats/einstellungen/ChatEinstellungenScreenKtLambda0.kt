package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

// One function object for several screen lambdas; id picks the body to run.
class ChatEinstellungenScreenKtLambda0(val state: MutableState<*>, val id: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        // Any id other than 0 or 1 runs the effect setup; a mismatched argument type throws
        // ClassCastException.
        return when (id) {
            0 -> eingabeAendern(state, o as String)
            1 -> auswahlAendern(state, o as String)
            else -> effektEinrichten(state, o as DisposableEffectScope)
        }
    }
}
