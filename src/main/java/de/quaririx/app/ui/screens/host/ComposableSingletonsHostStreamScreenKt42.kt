package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function3

/**
 * Stateless TextButton content. The RowScope receiver and the composer arguments are not read by
 * the body.
 */
internal object ComposableSingletonsHostStreamScreenKt42 : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$TextButton`: RowScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Alpha 0.5f draws the white label at half opacity, dimmer than the 0.6f secondary texts.
        Text(
            text = zzkv.stringResource(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.5f)
        )
    }
}
