/*
 * Shows a hint from a localized string resource in the secondary bwText2 color.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * Has no receiver, so it fits any slot that takes plain composable content.
 */
internal val SubnetHintLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.adminpanel_subnet_hint),
        color = bwText2,
    )
}
