/*
 * Models three possible results: a success carrying its counts and badge list, an error with its
 * text, or no connection.
 */
package de.quaririx.app.ui.components.advent

sealed class AdventAntwort {
    data class Ok(
        val tag: Int,
        val funken: Int,
        val sterne: Int,
        val abzeichen: List<AdventAbzeichen>,
        val zaehler: Int,
    ) : AdventAntwort()
    /**
     * restSek is nullable, so an error can come without it.
     */
    data class Fehler(val fehler: String, val restSek: Int?) : AdventAntwort()
    object KeineVerbindung : AdventAntwort()
}
