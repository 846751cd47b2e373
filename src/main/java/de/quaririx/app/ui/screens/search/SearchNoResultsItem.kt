/*
 * Adds one centered item to a lazy list for a search with no matches: a large glyph, an 8dp gap,
 * then a muted 14sp message built from the current query.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

// Keine Ergebnisse
fun LazyListScope.SearchNoResultsItem(searchState: SearchState) {
	item {
		// Full width with 40dp padding on every side keeps the message centered and clear of the
		// list edges.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(40.dp),
			contentAlignment = Alignment.Center,
		) {
			Column(
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				Text(text = "\uD83D\uDD0D", fontSize = 40.sp)
				Spacer(modifier = Modifier.height(8.dp))
				// The query is passed as the format argument, so the string resource needs a
				// placeholder for it.
				Text(
					text = stringResource(R.string.searchscr_no_results, searchState.query),
					color = wbTextTertiary,
					fontSize = 14.sp,
				)
			}
		}
	}
}
