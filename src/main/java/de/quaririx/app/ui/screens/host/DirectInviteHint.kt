/*
 * Draws a dimmed hint: a person-search icon, a 6.dp gap and the direct-invite hint text, all white
 * at half opacity.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonSearch
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * As a RowScope extension it can only be called inside a Row, which lines its three children up
 * side by side.
 */
@Composable
internal fun RowScope.DirectInviteHint() {
    // A null description keeps screen readers off the icon, so the hint text carries the meaning.
    Icon(Icons.Filled.PersonSearch, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.5f))
    Spacer(Modifier.width(6.dp))
    Text(
        stringResource(R.string.blobby_direct_invite_hint),
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 12.sp
    )
}
