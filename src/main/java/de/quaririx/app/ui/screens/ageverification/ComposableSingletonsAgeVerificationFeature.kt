/*
 * Keeps one composable lambda in a singleton, so every use shares the same instance.
 */
package de.quaririx.app.ui.screens.ageverification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

object ComposableSingletonsAgeVerificationFeature {
    // Label of the cancel button
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel),
            fontSize = 16.sp
        )
    }
}
