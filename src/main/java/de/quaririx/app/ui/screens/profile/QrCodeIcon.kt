/*
 * Draws a white 19 dp QR-scanner icon whose localized content description lets screen readers
 * announce it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
internal fun QrCodeIcon() {
    // The description is set here because no caption comes with this icon, and the fixed white
    // tint overrides the surrounding content colour.
    Icon(
        Icons.Filled.QrCodeScanner,
        contentDescription = stringResource(R.string.profscr_profile_qr),
        tint = Color.White, modifier = Modifier.size(19.dp))
}
