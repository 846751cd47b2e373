/*
 * Semantics block that sets the receiver's contentDescription to the stored text, so accessibility
 * services can announce it for that element.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SemanticsDescription(
    private val beschreibung: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = beschreibung
    }
}
