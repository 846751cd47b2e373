/*
 * Offers a clear icon that empties the shared search query; the icon has no content description.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun SearchClearButton(searchQuery: MutableState<String>) {
    // Whitespace-only queries count as blank, so the button stays hidden for them too.
    if (searchQuery.value.isNotBlank()) {
        IconButton(
            onClick = { searchQuery.value = "" },
            content = { Icon(Icons.Default.Clear, contentDescription = null) }
        )
    }
}
