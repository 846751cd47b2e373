/*
 * Builds Row content for an edit action: an 18dp edit icon, a fixed 8dp gap, then the shared edit
 * string.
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

internal object ClipsFeedLambda44 {
    @Composable fun RowScope.invoke() {
        // A null description marks the icon as decorative to accessibility services, leaving the
        // text to name the action.
        Icon(Icons.Filled.Edit, contentDescription = null, modifier = Modifier.size(18.dp))
        // Sets width only, so the gap adds no height to the row.
        Spacer(modifier = Modifier.width(8.dp))
        Text(stringResource(R.string.clipsfeed_edit))
    }
}
