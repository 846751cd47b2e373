/*
 * Inner content of the join button. It shows a small white spinner while isJoining is true and the
 * bold localized join label otherwise.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

@Composable
internal fun RowScope.CivJoinButtonContent(
    isJoining: MutableState<Boolean>
) {
    // Reading isJoining.value during composition recomposes this content whenever the flag
    // changes.
    if (isJoining.value) {
        CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.civhome_join), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
