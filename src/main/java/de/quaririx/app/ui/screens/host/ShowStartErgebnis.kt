/*
 * Result of starting a show: the show values on success, otherwise an error text.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.Fsk18ShowWerte

sealed interface ShowStartErgebnis {
    data class Ok(val werte: Fsk18ShowWerte): ShowStartErgebnis
    data class Fehler(val text: String): ShowStartErgebnis
}
