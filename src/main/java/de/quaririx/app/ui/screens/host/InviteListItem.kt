/*
 * Fills a Row with a 17.dp group icon, an 8.dp gap and the invite-list label as 13.sp semi-bold
 * white text.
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
 * The RowScope receiver means it must be called inside a Row; icon and text are laid out in the
 * order they are emitted.
 */
@Composable
internal fun RowScope.InviteListItem() {
    // Fully opaque white, unlike the dimmed hint icons; the null description leaves the label
    // beside it to be read.
    Icon(Icons.Filled.Group, contentDescription = null, modifier = Modifier.size(17.dp), tint = Color.White)
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(R.string.blobby_invite_list),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}
