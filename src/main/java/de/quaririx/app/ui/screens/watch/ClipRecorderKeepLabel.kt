/*
 * Provides RowScope content for the clip recorder's keep action: a save icon, a 6.dp gap, then the
 * keep string, laid out in a row.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/**
 * The icon is 17.dp to match ClipRecorderDeleteIcon, and its null content description leaves the
 * following text to carry the label.
 */
internal val ClipRecorderKeepLabel: @Composable (RowScope.() -> Unit) = {
    Icon(Icons.Filled.Save, null, modifier = Modifier.size(17.dp))
    Spacer(Modifier.width(6.dp)); Text(stringResource(R.string.cliprec_keep))
}
