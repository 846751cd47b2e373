/*
 * Shows the active document's title as one bold Text with otherwise default styling.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LegalDocumentTitle(
	activeDocument: LegalDocument,
) {
	Text(text = activeDocument.title, fontWeight = FontWeight.Bold)
}
