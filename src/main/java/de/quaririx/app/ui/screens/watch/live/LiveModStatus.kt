/*
 * Holds the viewer's own live role and its permission flags; every field defaults to null, false
 * or zero, so a default instance grants no rights.
 */
package de.quaririx.app.ui.screens.watch.live

/** Eigene Live-Rolle + abgeleitete Möglichkeiten. */
data class LiveModStatus(
    val roomId: String? = null,
    val recht: String? = null,
    val istHost: Boolean = false,
    val istStaff: Boolean = false,
    val istAdminPlus: Boolean = false,
    val istModerator: Boolean = false,
    val darfKicken: Boolean = false,
    val darfStumm: Boolean = false,
    val darfErnennen: Boolean = false,
    val darfPinnen: Boolean = false,
    val darfBeenden: Boolean = false,
    val stummBisMs: Long = 0,
) {
    /**
     * True if any of the five darf flags is set; role flags like istHost alone don't count.
     * LiveModZugang.zeigtAktionen shows mod actions only when this is true.
     */
    val darfEtwas: Boolean get() = darfKicken || darfStumm || darfErnennen || darfPinnen || darfBeenden
}
