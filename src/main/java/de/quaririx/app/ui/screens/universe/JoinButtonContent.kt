/*
 * Chooses the join button's inner content from the shared universe UI state: a spinner while a
 * join is running, the white join label otherwise.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

/**
 * Content of the join button: a small spinner while joining, otherwise the join label.
 */
@Composable
fun RowScope.JoinButtonContent(
    state: State<UniverseUiState>,
) {
    // Reading state.value here makes Compose recompose this content whenever isJoining changes.
    if (state.value.isJoining) {
        // 16 dp with a 2 dp stroke keeps the spinner small inside the button.
        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.universe_scr_join), color = Color.White, fontWeight = FontWeight.SemiBold)
    }
}
