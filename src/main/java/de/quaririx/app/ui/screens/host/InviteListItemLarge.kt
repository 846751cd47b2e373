/*
 * Same layout as InviteListItem with sizes one step larger: an 18.dp group icon, an 8.dp gap and a
 * 14.sp semi-bold white invite-list label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Needs a Row receiver through RowScope; both children are placed horizontally in the order they
 * are emitted.
 */
@Composable
internal fun RowScope.InviteListItemLarge() {
    Icon(Icons.Filled.Group, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
    Spacer(Modifier.width(8.dp))
    // Reuses the blobby_invite_list string, so both variants show identical wording.
    Text(
        stringResource(R.string.blobby_invite_list),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
