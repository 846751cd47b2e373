/*
 * Supplies the lazy-list item that renders the recent posts section heading, localized, bold and
 * in the primary text color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

/** Section title above the recent posts. */
internal object RecentPostsTitleLambda {
	/**
	 * Uses the same 16sp bold style and 4dp padding as the Orbitboard title, so the two section
	 * headings match; only this one takes its text from a string resource.
	 */
	internal val content: @Composable LazyItemScope.() -> Unit = {
		Text(
			text = stringResource(id = R.string.comscr_recent_posts),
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
