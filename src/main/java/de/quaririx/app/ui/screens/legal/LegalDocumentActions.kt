/*
 * Renders a rounded card with a bold heading, then one LegalActionButton for each of the
 * document's actions, in list order.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText

@Composable
internal fun LazyItemScope.LegalDocumentActions(
	document: LegalDocument,
) {
	// Background comes before padding, so the 14dp inset sits inside the rounded card rather than
	// around it.
	Column(
		modifier =
			Modifier
				.fillMaxWidth()
				.background(color = bwCard, shape = RoundedCornerShape(16.dp))
				.padding(14.dp),
		verticalArrangement = Arrangement.spacedBy(10.dp),
	) {
		Text(
			text = "DSGVO-Aktionen",
			color = bwText,
			fontSize = 15.sp,
			fontWeight = FontWeight.Bold,
		)
		// If the actions list is empty, the card still shows the heading with nothing below it.
		document.actions.forEach { action ->
			LegalActionButton(action)
		}
	}
}
