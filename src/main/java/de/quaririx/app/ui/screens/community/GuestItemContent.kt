/*
 * Renders one guest as a clickable rounded tile inside a lazy list item, with an avatar, a name
 * and an optional second line. It reads the guest at the given index and compares it with the
 * caller's shared selection state. On click it writes that guest back into the same state. That
 * state is the only link between tiles: a click recomposes every tile that reads it, and each one
 * highlighted is one whose username matches.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

/** Selectable tile for one guest in the gift dialog's target list. */
@Composable
internal fun LazyItemScope.GuestItemContent(
    items: List<GuestInfo>,
    index: Int,
    selectedTarget: MutableState<GuestInfo?>,
) {
    val guest = items[index]
    // The match is on username, not object identity, so a separate GuestInfo instance with the
    // same username still counts as selected.
    val active = guest.username == selectedTarget.value?.username
    // Keyed on both the state and the guest so that when this slot shows a different guest, the
    // click handler is rebuilt; otherwise it could write a stale guest.
    val selectTarget = androidx.compose.runtime.remember(selectedTarget, guest) {
        { selectedTarget.value = guest }
    }
    // The fill and border switch together between a translucent blue for the selected tile and
    // faint white for the rest.
    androidx.compose.material3.Surface(
        onClick = selectTarget,
        modifier = androidx.compose.ui.Modifier,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
        color = if (active) de.quaririx.app.ui.theme.WbNeonBlue.copy(alpha = 0.22f) else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f),
        border = androidx.compose.foundation.BorderStroke(
            width = 1.dp,
            color = if (active) de.quaririx.app.ui.theme.WbNeonBlue.copy(alpha = 0.55f) else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.10f)
        )
    ) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.padding(11.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(9.dp)
        ) {
            UserAvatar(
                avatarUrl = guest.avatar,
                seedName = guest.username,
                modifier = androidx.compose.ui.Modifier.size(34.dp),
                cornerRadius = 10.dp
            )
            androidx.compose.foundation.layout.Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(2.dp)) {
                androidx.compose.material3.Text(
                    text = guest.displayName.ifBlank { guest.username },
                    style = MaterialTheme.typography.titleSmall,
                    color = androidx.compose.ui.graphics.Color.White,
                    maxLines = 1,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                )
                // The subtitle is drawn only for a non-blank title; tiles without one show just
                // the name line.
                guest.latestVideoTitle?.takeIf { it.isNotBlank() }?.let { title ->
                    androidx.compose.material3.Text(
                        text = title,
                        style = MaterialTheme.typography.bodySmall,
                        color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.62f),
                        maxLines = 1,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
