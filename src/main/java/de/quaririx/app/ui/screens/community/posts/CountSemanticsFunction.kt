/*
 * Turns a count and a label into a semantics lambda. When it is invoked, it passes both values and
 * the receiver to countSemantics if classId is 0, and to labelSemantics for any other value.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// classId wählt, welche der beiden Semantik-Varianten angewendet wird.
class CountSemanticsFunction(
    private val count: Int,
    private val label: String,
    private val classId: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (classId) {
            0 -> countSemantics(count, label, receiver)
            else -> labelSemantics(count, label, receiver)
        }
    }
}
