/*
 * Provides a row-scoped caption for the skip-now option, drawn in a fixed, fully opaque ARGB
 * color.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * The text is fetched through AppTexte.s instead of stringResource.
 */
internal val streamFeedSkipNowLabel: @Composable RowScope.() -> Unit = {
    Text(text = AppTexte.s(R.string.sfeed_skip_now), color = Color(0xFF7C4DFF))
}
