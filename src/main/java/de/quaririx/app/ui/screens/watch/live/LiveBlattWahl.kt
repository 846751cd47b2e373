/*
 * Closed set of sheet choices for the live screen; Ranglisten carries a tab index and Karte a
 * username.
 */
package de.quaririx.app.ui.screens.watch.live

sealed class LiveBlattWahl {
    data object Galerie : LiveBlattWahl()
    data object Fanclub : LiveBlattWahl()
    data object ZuschauerRanglisten : LiveBlattWahl()

    data class Ranglisten(val reiter: Int = 0) : LiveBlattWahl()

    /** Profil-Karte zu einem Username. */
    data class Karte(val username: String) : LiveBlattWahl()
}
