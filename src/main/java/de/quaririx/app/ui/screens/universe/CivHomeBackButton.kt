/*
 * Back-arrow icon button that only calls the caller's onBack lambda when tapped.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun CivHomeBackButton(
    onBack: () -> Unit
) {
    IconButton(onClick = onBack) {
        // A null contentDescription gives accessibility services no label for this button.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
