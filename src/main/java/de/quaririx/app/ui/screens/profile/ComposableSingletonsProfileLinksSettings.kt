/*
 * Holds fixed composable blocks for the profile links settings: an add-link button row, icons to
 * move a link up and to remove it, and a label and a sample text for a link field. Each block is
 * created once by composableLambdaInstance and kept in a field, so callers pass the same reference
 * each time. Each block skips when its changed bits allow it and the composer is skipping.
 * Otherwise it wraps its content in an optional trace section keyed by the same number as the
 * group.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText2

object ComposableSingletonsProfileLinksSettings {

    /**
     * Runs inside a RowScope, so the icon, spacer and text are laid out left to right. The scope
     * receiver is ignored, and only the bits under 0x11 decide skipping: 16 with the composer
     * skipping skips, anything else runs.
     */
    internal val addLinkButtonContent: @Composable RowScope.() -> Unit = {
        // The content description is null, so screen readers skip the icon and the text that
        // follows serves as the label. The 6 dp spacer separates the 16 dp icon from the text.
        Icon(imageVector = Icons.Filled.Add, contentDescription = null, tint = bwAccent, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = stringResource(R.string.proflinks_add), color = bwAccent, fontWeight = FontWeight.SemiBold)
    }

    /**
     * With no parameters, changed = 2 lets the block skip, while a set lowest bit forces it to
     * run. The icon's description comes from resources, and the 18 dp size matches the remove icon
     * below.
     */
    internal val moveUpIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowUpward, contentDescription = stringResource(R.string.proflinks_move_up), tint = bwText2, modifier = Modifier.size(18.dp))
    }

    internal val removeIcon: @Composable () -> Unit = {
        // Tinted with bwDanger to set it apart from the bwText2 move-up icon, at the same 18
        // dp size.
        Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.proflinks_remove), tint = bwDanger, modifier = Modifier.size(18.dp))
    }

    internal val labelText: @Composable () -> Unit = {
        // Emits only the text and leaves styling to the surrounding component's defaults.
        Text(text = stringResource(R.string.proflinks_label))
    }

    internal val urlPlaceholder: @Composable () -> Unit = {
        // The literal includes a single ellipsis character, not three dots, and it does not
        // change with the device language.
        Text(text = "https://…")
    }
}
