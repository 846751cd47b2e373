package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/**
 * Wiederholen-Button.
 */
@JvmField
internal val beitragMedienWiederholenInhalt: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Filled.Refresh, contentDescription = null,
        modifier = Modifier.size(16.dp), tint = bwAccent
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        stringResource(R.string.planer_wiederholen),
        fontSize = 12.sp,
        color = bwAccent
    )
}
