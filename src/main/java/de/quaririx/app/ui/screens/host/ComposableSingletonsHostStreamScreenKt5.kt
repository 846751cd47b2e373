package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import kotlin.jvm.functions.Function3

/**
 * This TextButton label comes from AppTexte.s, as in Kt45, not from stringResource.
 */
internal val ComposableSingletonsHostStreamScreenKt5: @Composable RowScope.() -> Unit = {
        // Alpha 0.65f is slightly brighter than the 0.5f cancel label in Kt42.
        Text(
            text = AppTexte.s(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.65f)
        )
}
