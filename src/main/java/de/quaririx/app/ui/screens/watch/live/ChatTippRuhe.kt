package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Tipp-Ruhe für den Chat: solange ein Daumen auf der Liste liegt und noch einen kurzen Moment
 * nach dem Loslassen bleibt die angezeigte Liste stehen.
 */
@Stable
class ChatTippRuhe() {
    /** Ein Daumen liegt auf dem Chat – oder der Nachlauf läuft noch. */
    val ruht get() = ChatTippRuheLogik.ruht(gedrueckt, nachlauf)

    /** Der Daumen liegt auf dem Chat. */
    var gedrueckt by mutableStateOf(false)
        internal set

    /** Der kurze Nachlauf nach dem Loslassen läuft noch. */
    var nachlauf by mutableStateOf(false)
        internal set

    /** Zählt das Loslassen. Jedes Loslassen startet den Nachlauf neu. */
    internal var losgelassen by mutableLongStateOf(0L)

    internal fun hoch() {
        // nachlauf is set before gedrueckt is cleared, so ruht stays true across the release.
        nachlauf = true
        gedrueckt = false
        // Changing this value restarts the LaunchedEffect in rememberChatTippRuhe. Each release
        // therefore gets a fresh full NACHLAUF_MS wait, and any pending wait is cancelled.
        losgelassen++
    }

    internal fun runter() {
        gedrueckt = true
    }

    companion object {
        /** So lange läuft der Nachlauf nach dem Loslassen. */
        const val NACHLAUF_MS = 3_000L
    }
}
