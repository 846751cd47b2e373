/*
 * Renders an edit label for a RowScope slot: an edit icon, an 8 dp gap and localized text. Neither
 * the icon nor the text sets a tint or color, so both take the default content color of the
 * enclosing component.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedLambda20 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The icon is decorative, with a null content description, so the following text carries
        // the accessible name.
        Icon(Icons.Filled.Edit, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.clipsfeed_edit))
    }
}
