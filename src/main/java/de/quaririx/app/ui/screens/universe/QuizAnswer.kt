/*
 * Holds one quiz answer's text and its score for each civ key.
 */
package de.quaririx.app.ui.screens.universe

data class QuizAnswer(
    val text: String,
    val civScores: Map<String, Int>
)
