/*
 * Holds fixed composable content lambdas as shared singletons, grouped into nested objects by
 * screen. Each lambda is created once when its object initializes and only emits a label or icon.
 * The labels read string resources when composed, so they follow the current locale.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

internal object ComposableSingletons {

    object KontaktAuswahl {
        /**
         * The label comes from string resources at composition, not at object initialization.
         */
        internal val lambda_1: @Composable () -> Unit = {
                Text(stringResource(R.string.kam_kontakt_suchen))
        }
        /**
         * A null content description leaves the search icon undescribed for accessibility
         * services, so it is treated as decorative.
         */
        internal val lambda_2: @Composable () -> Unit = {
                Icon(Icons.Filled.Search, null)
        }
    }

    object WaveKameraFlow {
        /**
         * The RowScope receiver lets this lambda fill row-based content slots, such as button
         * content.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
                Text(stringResource(R.string.kam_original_verwenden), color = KameraFarben.cyan)
        }
        internal val lambda_2: @Composable RowScope.() -> Unit = {
                Text(stringResource(R.string.common_cancel), color = Color.White)
        }
        internal val lambda_3: @Composable () -> Unit = {
                Text(
                    stringResource(R.string.kam_render_aus_titel),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
        }
        /**
         * White at 0.85 alpha keeps the body text slightly dimmer than the bold title above.
         */
        internal val lambda_4: @Composable () -> Unit = {
                Text(stringResource(R.string.kam_render_aus_text), color = Color.White.copy(alpha = 0.85f))
        }
    }

    object WaveKameraScreen {
        /**
         * This label keeps the default text color, unlike the cyan gallery label below.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
                Text(stringResource(R.string.kam_recht_erlauben))
        }
        internal val lambda_2: @Composable RowScope.() -> Unit = {
                Text(stringResource(R.string.kam_galerie), color = KameraFarben.cyan)
        }
    }
}
