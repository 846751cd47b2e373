/*
 * Back arrow button for legal document screens that hands every tap straight to the caller's
 * onBack callback.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.wbTextSecondary

@Composable
internal fun NativeLegalDocScreenBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // A null content description marks the icon as decorative, so screen readers get no label
        // from it; it is tinted with the secondary text color.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null,
            tint = wbTextSecondary)
    }
}
