/*
 * Keeps the watch screen's fixed composable lambdas as single shared instances, so each
 * composition reuses the same object rather than building a new lambda. Some bodies are written
 * inline and others come from top-level vals. The fields are set up once, when the
 * object is first accessed.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.screens.shared.StatEmoji

/**
 * Singleton composable lambdas used by the watch screen.
 */
internal object ComposableSingletons {
    /**
     * Fields with a RowScope receiver fill a row slot (a button label), the others a plain
     * content slot, so callers must match the slot they fill. Named WatchScreenLambdas, not
     * WatchScreenKt, so its class does not clash with the one the Compose compiler generates for
     * WatchScreen.kt.
     */
    internal object WatchScreenLambdas {
        internal val closeIcon: @Composable () -> Unit = {
            // The content description comes from a string resource, so it follows the device
            // locale, and the white tint is drawn at 70% alpha.
            Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(R.string.common_close),
                tint = Color.White.copy(alpha = 0.7f),
            )
        }
        internal val dragHandle: @Composable () -> Unit = {
            // The Box has no children and only draws its background. Padding comes before
            // size, so the 40 by 4 dp bar sits inside 10 dp above and 4 dp below, which gives
            // a total height of 18 dp. CircleShape on a 4 dp high bar rounds both ends fully,
            // with a 2 dp radius.
            Box(
                Modifier
                    .padding(top = 10.dp, bottom = 4.dp)
                    .size(width = 40.dp, height = 4.dp)
                    .background(Color.White.copy(alpha = 0.25f), shape = CircleShape),
            )
        }
        internal val eyeEmoji: @Composable () -> Unit = {
            // This field and the next two each pass a constant string to StatEmoji and read no
            // state, so their output is the same on every composition.
            StatEmoji("\ud83d\udc41\ufe0f")
        }
        internal val heartEmoji: @Composable () -> Unit = {
            StatEmoji("\u2764\ufe0f")
        }
        internal val lightningEmoji: @Composable () -> Unit = {
            StatEmoji("\u26a1")
        }
        /**
         * Fields built from a top-level val reuse the body defined there.
         */
        internal val crystalBallEmoji: @Composable () -> Unit = WatchCrystalBallEmoji
        internal val coinIcon: @Composable () -> Unit = WatchCoinIcon
        internal val cancelLabel: @Composable RowScope.() -> Unit = WatchCancelLabel
        internal val reportTitle: @Composable () -> Unit = WatchReportTitle
    }
}
