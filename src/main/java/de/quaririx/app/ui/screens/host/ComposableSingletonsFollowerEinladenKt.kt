package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Wrapper holding singleton lambda instances derived from FollowerEinladen.kt.
 * Reusing the same instances lets Compose skip recomposition.
 */
internal object ComposableSingletonsFollowerEinladenKt {

    /**
     * Empty content: a slot given this lambda draws nothing, and because the same instance is
     * passed each time, that parameter compares equal across recompositions.
     */
    internal val lambda_1: @Composable () -> Unit = {}

    internal val lambda_2: @Composable () -> Unit = {}

    /**
     * The RowScope variants are equally empty and shared; their receiver fits only slots typed as
     * RowScope content.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {}

    internal val lambda_4: @Composable RowScope.() -> Unit = {}

    internal val lambda_5: @Composable RowScope.() -> Unit = {}

    /** Dimmed cancel label inside a TextButton. */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.65f),
        )
    }

    /** Bold question asking whether to invite all followers. */
    internal val lambda_7: @Composable () -> Unit = {
        Text(
            stringResource(R.string.follower_einladen_alle_frage),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
}
