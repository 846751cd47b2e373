/*
 * Renders a delete-clip label as a delete icon, an 8 dp gap and localized text inside a RowScope
 * slot, with icon and text sharing one tint.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import androidx.compose.material.icons.Icons

/* Compose lambda wrapper */
internal object ClipsFeedLambda2 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The icon has no content description, so accessibility services skip it and read the text
        // instead. Its 18 dp size and tint are set here.
        Icon(Icons.Filled.Delete, null, modifier = Modifier.size(18.dp), tint = Color(0xFFEF4444))
        Spacer(Modifier.width(8.dp))
        // This color repeats the icon's tint value, so changing one without the other splits the
        // label's styling.
        Text(stringResource(R.string.clipsfeed_delete_clip), color = Color(0xFFEF4444))
    }
}
