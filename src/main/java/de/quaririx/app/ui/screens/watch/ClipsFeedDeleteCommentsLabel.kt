package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CommentsDisabled
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Icon and label of the delete-comments text button in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:property-naming")
internal val ClipsFeedDeleteCommentsLabel: @Composable RowScope.() -> Unit = {
    // The content description is null because the Text beside it already names the action, so
    // the icon stays decorative for accessibility.
    Icon(
        Icons.Filled.CommentsDisabled,
        null,
        Modifier.size(18.dp),
        tint = Color(0xFFF59E0B),
    )
    Spacer(Modifier.width(8.dp))
    // Uses the same opaque ARGB color as the icon tint so that the icon and the label match.
    Text(stringResource(R.string.clipsfeed_delete_comments), color = Color(0xFFF59E0B))
}
