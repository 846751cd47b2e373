/*
 * Closed set of purchase outcomes that a `when` can match exhaustively; the cases with a nullable
 * text carry a message, while the data objects carry nothing.
 */
package de.quaririx.app.ui.screens.eintritt

sealed interface EintrittKauf {
    data object Ok : EintrittKauf
    data class PreisGeaendert(val text: String?) : EintrittKauf
    data object Guthaben : EintrittKauf
    data object AlterFehlt : EintrittKauf
    data class Ue21(val text: String?) : EintrittKauf
    data class Fsk16(val text: String?) : EintrittKauf
    data object KeineVerbindung : EintrittKauf
    data class Fehler(val text: String?) : EintrittKauf
}
