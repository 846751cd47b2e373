package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Beobachtbarer Compose-Zustand der Chat-Nutzerwahl des Hosts.
 */
object HostChatNutzerWahl {
    /** Gewählter Name; null, solange nichts gesetzt ist. */
    var name: String? by mutableStateOf(null)

    /** Gewähltes volles Profil; null, solange nichts gesetzt ist. */
    var vollesProfil: String? by mutableStateOf(null)
}
