package de.quaririx.app.ui.screens.universe

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

private class CivHomeBackButton(
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    /**
     * Every tap calls onBack, which the caller supplies; this button holds no state.
     */
    @Composable
    override fun invoke() {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
