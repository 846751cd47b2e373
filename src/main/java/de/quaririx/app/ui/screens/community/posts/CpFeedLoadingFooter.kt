/*
 * Draws the feed's bottom footer: a spinner while the next page loads, an up-to-date note once no
 * pages remain, otherwise a blank placeholder, then fixed bottom spacing.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextTertiary

/** Unterer Ladeindikator bzw. Hinweis, dass alles geladen ist. */
@Composable
internal fun LazyItemScope.CpFeedLoadingFooter(state: CpUiState) {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        // The else branch uses a 24 dp spacer, matching the spinner's 24 dp size, so the box keeps
        // that height between page loads.
        when {
            // loadingMore is checked first, so the spinner shows even if hasMore is already false.
            state.loadingMore -> CircularProgressIndicator(Modifier.size(24.dp),
                color = wbNeonBlue, strokeWidth = 2.dp)
            !state.hasMore -> Text(stringResource(R.string.compost_up_to_date),
                color = wbTextTertiary, fontSize = 12.sp)
            else -> Spacer(Modifier.height(24.dp))
        }
    }
    // This 80 dp spacer sits outside the box and follows every branch, leaving extra room below
    // the last item.
    Spacer(Modifier.height(80.dp))
}
