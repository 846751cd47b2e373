/*
 * Draws a rounded card holding a document's title, its subtitle, an accent-tinted badge with its
 * updatedAt value, and a fixed note saying the stored copy gets replaced by the web version once
 * that is reachable.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun LegalDocumentHeader(
	document: LegalDocument,
) {
	// Background is applied before padding, so the 18dp inset stays inside the card's rounded
	// shape.
	Column(
		modifier =
			Modifier
				.fillMaxWidth()
				.background(color = bwCard, shape = RoundedCornerShape(16.dp))
				.padding(18.dp),
		verticalArrangement = Arrangement.spacedBy(8.dp),
	) {
		Text(
			text = document.title,
			color = bwText,
			fontSize = 24.sp,
			fontWeight = FontWeight.ExtraBold,
		)
		Text(
			text = document.subtitle,
			color = bwText2,
			fontSize = 14.sp,
		)
		// The badge is filled with the accent color at 16% alpha while its text uses the full
		// accent, giving a tinted chip.
		Surface(
			shape = RoundedCornerShape(8.dp),
			color = bwAccent.copy(alpha = 0.16f),
		) {
			// updatedAt is inserted through string interpolation, so its formatting comes from the
			// value itself.
			Text(
				text = "Stand: ${document.updatedAt}",
				modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
				color = bwAccent,
				fontSize = 12.sp,
				fontWeight = FontWeight.SemiBold,
			)
		}
		// The note is dimmed to 78% of the secondary color, with a 17sp line height for its 12sp
		// wrapped lines.
		Text(
			text = "Diese Fassung ist in der App gespeichert und wird automatisch durch die aktuelle Web-Fassung ersetzt, sobald sie erreichbar ist.",
			color = bwText2.copy(alpha = 0.78f),
			fontSize = 12.sp,
			lineHeight = 17.sp,
		)
	}
}
