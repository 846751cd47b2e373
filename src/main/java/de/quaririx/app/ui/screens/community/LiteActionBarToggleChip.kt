/*
 * Builds a chip whose label depends on postsActive and whose tap calls onTogglePosts, while the
 * icon and color stay the same in both states.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun LiteActionBarToggleChip(
    postsActive: Boolean,
    onTogglePosts: () -> Unit,
) {
    // The label names the other view: chat while posts are active, posts otherwise.
    val label =
        if (postsActive) {
            stringResource(R.string.litecomm_chip_chat)
        } else {
            stringResource(R.string.litecomm_chip_posts)
        }
    LiteActionChip(
        label = label,
        icon = Icons.Filled.PhotoCamera,
        color = Color(0xFFD62976),
        onClick = onTogglePosts,
    )
}
