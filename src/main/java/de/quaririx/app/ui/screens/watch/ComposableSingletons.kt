/*
 * Keeps the watch screen's fixed composable lambdas as single shared instances, so each
 * composition reuses the same object rather than building a new lambda. Each field wraps a body
 * with composableLambdaInstance, which takes a fixed integer key and false for its tracked flag.
 * Some bodies are written inline and others come from WatchScreenLambda objects. Every inline body
 * follows one pattern: it skips to the end of its group when the change bits report nothing new
 * and the composer is skipping, and otherwise emits its UI. The fields are set up once, when
 * WatchScreenKt is first accessed.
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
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
     * Fields typed Function3 take one extra leading argument before the composer and change bits,
     * while Function2 fields take only the composer and change bits, so callers must match the
     * arity of the slot they fill.
     */
    internal object WatchScreenKt {
        internal val lambda_10: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -1766268851, false, WatchScreenLambda2,
        )
        internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(
            767064759, false, WatchScreenLambda3,
        )
        internal val lambda_12: Function2<Composer, Int, Any?> = composableLambdaInstance(
            1774251348, false, WatchScreenLambda4,
        )
        internal val lambda_13: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -498117713, false,
        ) { composer: Composer, changed: Int ->
            // Skip only when the parent reports no change and recomposition may be skipped
            if ((changed and 3) == 2 && composer.skipping) {
                // The group's earlier output is kept as it is, so the icon is not emitted again on
                // this pass.
                composer.skipToGroupEnd()
            } else {
                // The content description comes from a string resource, so it follows the device
                // locale, and the white tint is drawn at 70% alpha.
                Icon(
                    Icons.Filled.Close,
                    contentDescription = stringResource(R.string.common_close),
                    tint = Color.White.copy(alpha = 0.7f),
                )
            }
        }
        internal val lambda_14: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1780007765, false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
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
        }
        internal val lambda_15: Function2<Composer, Int, Any?> = composableLambdaInstance(
            1902475890, false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This field and the next two each pass a constant string to StatEmoji and read no
                // state, so their output is the same on every composition.
                StatEmoji("\ud83d\udc41\ufe0f")
            }
        }
        internal val lambda_16: Function2<Composer, Int, Any?> = composableLambdaInstance(
            2146012753, false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                StatEmoji("\u2764\ufe0f")
            }
        }
        internal val lambda_17: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1905417680, false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                StatEmoji("\u26a1")
            }
        }
        /**
         * Fields built from a WatchScreenLambda object reuse a body defined there; only the key
         * and the tracked flag are set here.
         */
        internal val lambda_18: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1661880817, false, WatchScreenLambda10,
        )
        internal val lambda_19: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1418343954, false, WatchScreenLambda11,
        )
        /**
         * The fields are declared out of numeric order, and callers refer to them only by name.
         */
        internal val lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            1220453543, false, WatchScreenLambda1,
        )
        internal val lambda_20: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1004274162, false, WatchScreenLambda13,
        )
        internal val lambda_21: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -1337143632, false, WatchScreenLambda14,
        )
        internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1827660244, false, WatchScreenLambda12,
        )
        internal val lambda_3: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            521732436, false, WatchScreenLambda15,
        )
        internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1450697443, false, WatchScreenLambda16,
        )
        internal val lambda_5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -1367010320, false, WatchScreenLambda17,
        )
        internal val lambda_6: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            2097861806, false, WatchScreenLambda18,
        )
        internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(
            1287289353, false, WatchScreenLambda19,
        )
        internal val lambda_8: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -1472368830, false, WatchScreenLambda20,
        )
        internal val lambda_9: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
            -1767057271, false, WatchScreenLambda21,
        )
    }
}
