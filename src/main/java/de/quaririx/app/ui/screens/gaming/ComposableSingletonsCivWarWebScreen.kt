/*
 * Defines a reusable close icon as a top-level composable value, drawn from the default Close
 * vector in white with a localized close description for accessibility services.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal val `CivWarWebScreenKt_lambda-1-4677070`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.common_close),
        tint = Color.White
    )
}
