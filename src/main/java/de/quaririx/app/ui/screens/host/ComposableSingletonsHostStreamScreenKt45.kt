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
 * Unlike most objects here, this button label is looked up via AppTexte.s rather than
 * stringResource.
 */
internal val ComposableSingletonsHostStreamScreenKt45: @Composable RowScope.() -> Unit = {
        Text(
            text = AppTexte.s(R.string.common_close),
            color = Color.White
        )
}
