/*
 * Draws a button's inner row: a small neon-blue edit icon, a 5 dp gap, and a label chosen by
 * whether a status already exists.
 */
package de.quaririx.app.ui.screens.universe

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * The RowScope receiver limits calls to a Row context, such as a button's content slot.
 */
@Composable
internal fun RowScope.StatusButtonContent(universeStatus: String) {
    Icon(imageVector = Icons.Default.Edit, contentDescription = null,
        modifier = Modifier.size(15.dp), tint = wbNeonBlue)
    Spacer(Modifier.width(5.dp))
    // A blank status, including one made only of whitespace, picks the set-status string; any
    // other text picks the edit-status string.
    Text(if (universeStatus.isBlank()) stringResource(R.string.universe_scr_set_status) else stringResource(R.string.universe_scr_edit_status),
        color = wbNeonBlue, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
