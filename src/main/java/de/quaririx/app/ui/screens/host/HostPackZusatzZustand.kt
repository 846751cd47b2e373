/*
 * Holds Compose snapshot state for the host screen, so any composable reading a property
 * recomposes when it is assigned; all flags start false.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Host-UI: Maske, Besucher, Follower, Show, Admin-Startreiter. */
class HostPackZusatzZustand {
    var maske by mutableStateOf(false)
    var maskeSendet by mutableStateOf(false)
    var titelKategorie by mutableStateOf(false)
    var besucher by mutableStateOf(false)
    var show by mutableStateOf(false)
    /**
     * Plain string state whose initial value is "fsk18".
     */
    var showArt by mutableStateOf("fsk18")
    var follower by mutableStateOf(false)
    /**
     * Int-specialized state that avoids boxing, starting at 0.
     */
    var adminStartReiter by mutableIntStateOf(0)
}
