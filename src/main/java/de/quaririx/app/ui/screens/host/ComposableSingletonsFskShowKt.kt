package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Wrapper holding lambda instances derived from FskShow.kt.
 *
 * These instances are created once and reused, so Compose can
 * skip recomposition.
 */
internal object ComposableSingletonsFskShowKt {

    /** Small price label text. */
    internal val preisLabel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.show_preis_label),
            fontSize = 12.sp,
        )
    }

    /** Dimmed cancel-entry label inside a TextButton. */
    internal val abbrechenLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.eintritt_abbrechen),
            color = Color.White.copy(alpha = 0.7f),
        )
    }
}
