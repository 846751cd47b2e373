/*
 * Builds the content of one list row for a filtered word: the word's text and a close button. The
 * returned lambda ignores its LazyItemScope and picks the word from items by index. Pressing close
 * asks the session's signaling to drop the word. Only if that call returns without throwing is the
 * word then removed from the shared badwords list, a snapshot list whose change recomposes its
 * readers.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.bwSubtext
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a composable lambda instead of being one; an index outside items throws when the row
 * composes.
 */
private fun ChatTabItem(
    items: List<String>,
    coroutineScope: CoroutineScope,
    session: StreamSession,
    badwords: SnapshotStateList<String>,
): @Composable (LazyItemScope, Int) -> Unit = { _, index ->
    val filter = items[index]
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(bwSurface)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text all the width left beside the 28dp button, which pushes the
        // button to the row's end.
        Text(
            filter,
            color = bwText,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f),
        )
        // Keyed on scope, session and filter, so the click handler is rebuilt only when one of
        // these changes, not on every recomposition.
        val onRemove = remember(coroutineScope, session, filter) {
            {
                coroutineScope.launch {
                    // Any exception is caught and dropped; because the local removal runs after
                    // the signaling call, a failed call leaves the word in badwords.
                    runCatching {
                        session.signaling.removeBadword(filter)
                        // If the list holds duplicates, only the first match is removed.
                        badwords.remove(filter)
                    }
                }
                // Ends the handler with Unit so onRemove has type () -> Unit, as onClick expects,
                // instead of returning the launched Job.
                Unit
            }
        }
        IconButton(
            onClick = onRemove,
            modifier = Modifier.size(28.dp),
        ) { Icon(Icons.Default.Close, "Entfernen", tint = bwSubtext, modifier = Modifier.size(16.dp)) }
    }
}
