/*
 * Supplies the lazy-list item that renders the bold Orbitboard section heading in the primary text
 * color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbTextPrimary

/** Section title of the Orbitboard list. */
internal object OrbitboardTitleLambda {
	/**
	 * The heading is a literal, not a string resource, so it reads the same in every locale; it
	 * uses the same style and 4dp padding as the recent posts title.
	 */
	internal val content: @Composable LazyItemScope.() -> Unit = {
		Text(
			text = "Orbitboard",
			modifier = Modifier
				.padding(
					horizontal = 4.dp,
					vertical = 4.dp,
				),
			color = wbTextPrimary,
			fontSize = 16.sp,
			fontWeight = FontWeight.Bold,
		)
	}
}
