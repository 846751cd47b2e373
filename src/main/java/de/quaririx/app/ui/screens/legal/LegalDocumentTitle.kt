package de.quaririx.app.ui.screens.legal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

internal class LegalDocumentTitle(
	private val activeDocument: LegalDocument,
) : (Composer, Int) -> Unit {
	@Composable
	override fun invoke(
		composer: Composer,
		changed: Int,
	) {
		// Only the title, in bold, with Text's default colour and size.
		Text(text = activeDocument.title, fontWeight = FontWeight.Bold)
	}
}
