/*
 * Draws the filled IosShare material icon at 19 dp, tinted white.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
internal fun ProfileShareIcon() {
    // The string resource is passed as the content description, which accessibility services read
    // aloud; the icon never draws it as visible text.
    Icon(
        Icons.Filled.IosShare,
        stringResource(R.string.profscr_share_profile),
        Modifier.size(19.dp),
        tint = Color.White,
    )
}
