package de.quaririx.app.ui.chats.einstellungen

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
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

/** Übernimmt den eingegebenen Text in das Eingabefeld. */
@Suppress("UNCHECKED_CAST")
internal fun eingabeAendern(state: MutableState<*>, text: String) {
    (state as MutableState<String>).value = text
}

/** Übernimmt die getroffene Auswahl. */
@Suppress("UNCHECKED_CAST")
internal fun auswahlAendern(state: MutableState<*>, auswahl: String) {
    (state as MutableState<String>).value = auswahl
}

/** Gibt den Vorschau-Spieler frei, wenn die Ton-Wahl die Komposition verlässt. */
@Suppress("UNCHECKED_CAST")
internal fun effektEinrichten(state: MutableState<*>, scope: DisposableEffectScope): DisposableEffectResult {
    val spieler = state as MutableState<MediaPlayer?>
    return scope.onDispose {
        spieler.value?.release()
        spieler.value = null
    }
}
