/*
 * Holds one stream game guess: who guessed, what text they guessed, and whether it was correct.
 */
package de.quaririx.app.ui.streamgames

data class StreamGameGuess(
    val actor: String,
    val guess: String,
    val correct: Boolean,
)
