/*
 * Appends an emoji to a draft message and reports the new text through onTextChange, callable as a
 * plain function.
 */
package de.quaririx.app.ui.screens.community

internal class InsertEmojiAction(
    private val text: String,
    private val onTextChange: (String) -> Unit,
    private val emoji: String,
) : () -> Unit {
    override fun invoke() {
        val trimmed = text.trimEnd()
        // Example: "hi  " becomes "hi E " for emoji E; blank text yields just "E ".
        val next = if (trimmed.isBlank()) {
            "$emoji "
        } else {
            "$trimmed $emoji "
        }
        onTextChange(next)
    }
}
