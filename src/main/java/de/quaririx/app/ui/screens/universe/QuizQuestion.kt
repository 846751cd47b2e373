/*
 * Holds a quiz question's text, its emoji and its list of answers.
 */
package de.quaririx.app.ui.screens.universe

data class QuizQuestion(
    val text: String,
    val emoji: String,
    val answers: List<QuizAnswer>
)
