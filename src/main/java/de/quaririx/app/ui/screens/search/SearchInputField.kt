/*
 * Draws the inside of the search text field: a search icon, the editable text area with a
 * placeholder, and a progress spinner. It reads query and isSearching from the shared SearchState
 * on each recomposition, and places the inner content that the caller hands it.
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextTertiary
import androidx.compose.ui.res.stringResource

@Composable
internal fun SearchInputField(
    searchState: State<SearchState>,
    inner: @Composable () -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(Icons.Filled.Search, null, modifier = Modifier.size(18.dp), tint = wbTextTertiary)
        // Weight 1f gives the text area all the width left after the icon and spinner, and the Box
        // stacks the placeholder and the inner field at the top start, so the hint sits where
        // typed text will appear.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            if (searchState.value.query.isEmpty()) Text(stringResource(R.string.searchscr_placeholder), color = wbTextTertiary, fontSize = 15.sp)
            inner()
        }
        // The spinner is added only while isSearching is true, so during a search the text area
        // loses 16dp for the spinner plus 8dp of row spacing.
        if (searchState.value.isSearching) CircularProgressIndicator(Modifier.size(16.dp), color = wbNeonBlue, strokeWidth = 2.dp)
    }
}
