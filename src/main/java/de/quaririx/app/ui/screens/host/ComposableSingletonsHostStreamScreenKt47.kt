package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function3

/**
 * Stateless Button content. The receiver is there only to satisfy the RowScope slot signature and
 * goes unused.
 */
internal object ComposableSingletonsHostStreamScreenKt47 : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$Button`: RowScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Full-opacity white in bold, the same styling as the set-password button label.
        Text(
            text = zzkv.stringResource(R.string.hostscr_done),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
