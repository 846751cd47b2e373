/*
 * Draws the inside of a delete entry in a row: a small delete icon, an 8 dp gap, then a label that
 * fills the item label into a string resource. Both parts share one color. It is called like a
 * function with a RowScope, but it does not use that scope, so the caller's row decides placement.
 */
package de.quaririx.app.ui.screens.profile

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

class ProfileClipDeleteContent(private val itemLabel: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val it = Icons.Filled.Delete
        // The same color value tints both the icon and the text, so changing it here recolors the
        // whole entry at once.
        val delEmphasis = Color(4_293_870_660L)
        Icon(
            imageVector = it,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = delEmphasis,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.proffeed_item_delete, itemLabel),
            color = delEmphasis,
        )
    }
}
