package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

/**
 * This variant takes no RowScope receiver, so it fits a plain composable slot rather than a button
 * row.
 */
internal object ComposableSingletonsHostStreamScreenKt43 : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        Text(
            text = zzkv.stringResource(R.string.hostscr_goal_set),
            color = Color.White
        )
    }
}
