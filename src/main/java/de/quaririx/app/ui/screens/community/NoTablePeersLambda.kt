/*
 * Supplies the lazy-list item shown when there are no table peers: one centered message in the
 * tertiary text color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

/** List item shown when there are no table peers. */
internal object NoTablePeersLambda {
	/**
	 * The Box spans the full row width with 20dp padding on each side, so contentAlignment centers
	 * the message within the row.
	 */
	internal val content: @Composable LazyItemScope.() -> Unit = {
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(all = 20.dp),
			contentAlignment = Alignment.Center,
		) {
			// textAlign keeps each line centered if the message wraps onto several lines.
			Text(
				text = stringResource(id = R.string.comscr_no_table_peers),
				color = wbTextTertiary,
				fontSize = 13.sp,
				textAlign = TextAlign.Center,
			)
		}
	}
}
