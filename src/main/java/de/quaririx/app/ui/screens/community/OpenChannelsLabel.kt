/*
 * Builds one reusable RowScope content lambda that pairs a menu icon with the localized
 * open-channels text, and tints both with WbNeonBlue. It nests its own Row inside the caller's
 * row, so the icon and text keep 8 dp spacing and vertical centering however the outer row
 * arranges its children.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.WbNeonBlue

internal object OpenChannelsLabel {
    val openChannelsContent: @Composable RowScope.() -> Unit = {
        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // A null contentDescription makes accessibility services skip the icon, so only the text
          // beside it is read.
          Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = WbNeonBlue,
          )
          Text(
            text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_open_channels),
            color = WbNeonBlue,
            fontWeight = FontWeight.SemiBold,
          )
        }
    }
}
