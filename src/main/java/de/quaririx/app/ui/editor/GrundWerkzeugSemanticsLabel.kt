package de.quaririx.app.ui.editor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Applies a text label to a semantics receiver; [variant] selects where the label comes from. */
public final class GrundWerkzeugSemanticsLabel(public val text: String, public val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        val semantics = receiver as SemanticsPropertyReceiver
        // Only 0 selects applySemanticsLabel; every other value, negative included, uses
        // applyStimmeSemanticsLabel.
        return when (this.variant) {
            0 -> { semantics.contentDescription = this.text; Unit }
            else -> { semantics.contentDescription = this.text; Unit }
        }
    }
}
