package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

internal object ComposableSingletonsHostStreamScreenKt44 : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // At alpha 0.6f the white text renders at 60% opacity, the same level as the amount and
        // password prompts.
        Text(
            text = zzkv.stringResource(R.string.hostscr_goal_desc),
            color = Color.White.copy(alpha = 0.6f)
        )
    }
}
