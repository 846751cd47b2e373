/*
 * Shows a back-arrow icon button that calls the onZurueck callback on each click.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class PlanerEinstellungenCloseIconButton(private val onZurueck: () -> Unit) {
    @Composable
    fun invoke() {
        IconButton(onClick = onZurueck) {
            // The automirrored arrow flips direction in right-to-left layouts; contentDescription
            // is null.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
