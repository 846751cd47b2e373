package de.quaririx.app.ui.kamera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/**
 * Slot contents that capture nothing are held here once, so every recomposition reuses the same
 * lambda instance instead of allocating a new one.
 */
internal object ComposableSingletons {

    object KontaktAuswahlKt {
        /**
         * The integer is the lambda's group key and must stay unique and unchanged. Passing false
         * leaves it untracked, which holds only while the body reads no outside state.
         */
        internal var lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
            678030521, false, @Composable {
                Text(stringResource(R.string.kam_kontakt_suchen))
            }
        )
        internal var lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -1133536680, false, @Composable {
                // A null description leaves the icon unannounced by screen readers.
                Icon(Icons.Filled.Search, null)
            }
        )
    }

    object WaveKameraFlowKt {
        /**
         * The RowScope receiver matches a button-style content slot. Plain slots use the
         * two-argument form.
         */
        internal var lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
            -1296274004, false, @Composable { _: RowScope ->
                Text(stringResource(R.string.kam_original_verwenden), color = KameraFarben.cyan)
            }
        )
        internal var lambda_2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
            791301934, false, @Composable { _: RowScope ->
                Text(stringResource(R.string.common_cancel), color = Color.White)
            }
        )
        internal var lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -304230541, false, @Composable {
                Text(
                    stringResource(R.string.kam_render_aus_titel),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
        )
        internal var lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(
            739557428, false, @Composable {
                Text(stringResource(R.string.kam_render_aus_text), color = Color.White.copy(alpha = 0.85f))
            }
        )
    }

    object WaveKameraScreenKt {
        internal var lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
            -1575895197, false, @Composable { _: RowScope ->
                Text(stringResource(R.string.kam_recht_erlauben))
            }
        )
        internal var lambda_2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
            2040949072, false, @Composable { _: RowScope ->
                Text(stringResource(R.string.kam_galerie), color = KameraFarben.cyan)
            }
        )
    }
}
