/*
 * Shows a clear button for the new-message search field only while the query is non-empty; tapping
 * it sends an empty string through onQueryChange.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NewDMSheetSearchClear(private val searchQuery: String, private val onQueryChange: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        if (searchQuery.isNotEmpty()) {
            // Keyed on onQueryChange, so the click lambda is reused until the callback itself
            // changes.
            val onClick = remember(onQueryChange) { { onQueryChange("") } }
            IconButton(onClick = onClick) { Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(18.dp)) }
        }
    }
}
