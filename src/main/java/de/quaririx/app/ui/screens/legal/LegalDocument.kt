/*
 * Immutable data for one legal page: headings, an update label, ordered sections, and actions that
 * default to none.
 */
package de.quaririx.app.ui.screens.legal

data class LegalDocument(
    val id: LegalDocumentId,
    val title: String,
    val subtitle: String,
    val updatedAt: String,
    val sections: List<LegalSection>,
    val actions: List<LegalAction> = emptyList(),
)
