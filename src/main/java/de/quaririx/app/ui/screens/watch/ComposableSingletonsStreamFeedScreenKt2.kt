/*
 * Provides a stored Row-scoped composable that renders the watch-live label as bold black 12sp
 * text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

internal object ComposableSingletonsStreamFeedScreenKt2 {
    /**
     * The text is read through AppTexte.s, not through stringResource as the other text labels
     * here do; color, size and weight are fixed inline.
     */
    val watchLiveLabel: @Composable RowScope.() -> Unit = {
        Text(AppTexte.s(R.string.sfeed_watch_live), color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
