/*
 * A no-argument callable that sets a shared state slot to a legal document or clears it, chosen by
 * an integer variant.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.legal.LegalDocument
import de.quaririx.app.ui.screens.legal.LegalDocumentId
import de.quaririx.app.ui.screens.legal.quariRixLegalDocument

class SelectLegalDocumentAction(
    private val state: MutableState<*>,
    // Selects which state action is run
    private val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The caller must pass a state holding LegalDocument? values, because this cast does not
        // check that.
        @Suppress("UNCHECKED_CAST")
        val selected = state as MutableState<LegalDocument?>
        // Zero clears the selection, and 1 to 3 pick privacy, imprint and terms. Any other value,
        // including a negative one, picks GDPR.
        return when (variant) {
            0 -> { selected.value = null }
            1 -> { selected.value = quariRixLegalDocument(LegalDocumentId.PRIVACY) }
            2 -> { selected.value = quariRixLegalDocument(LegalDocumentId.IMPRINT) }
            3 -> { selected.value = quariRixLegalDocument(LegalDocumentId.TERMS) }
            else -> { selected.value = quariRixLegalDocument(LegalDocumentId.GDPR) }
        }
    }
}
