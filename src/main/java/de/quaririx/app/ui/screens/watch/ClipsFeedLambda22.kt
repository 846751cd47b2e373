/*
 * Renders the same delete-clip label as ClipsFeedLambda2 (an icon, an 8 dp spacer and text sharing
 * one tint) as a separate singleton for another RowScope slot.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedLambda22 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Without a content description the icon is skipped by accessibility services and the text
        // names the action. The text color must stay equal to this tint to keep the pair matched.
        Icon(Icons.Filled.Delete, null, modifier = Modifier.size(18.dp), tint = Color(0xFFEF4444))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.clipsfeed_delete_clip), color = Color(0xFFEF4444))
    }
}
