/*
 * Fills the register button's row with a small spinner while the auth state is loading, and with
 * the semibold register title otherwise.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

internal class RegisterButtonContent(
    private val uiState: State<AuthUiState>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading uiState.value here makes this content recompose whenever the state changes.
        if (uiState.value.isLoading) {
            // LocalContentColor gives the spinner the same color the button gives its text.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
        } else {
            Text(stringResource(R.string.register_title), fontWeight = FontWeight.SemiBold)
        }
    }
}
