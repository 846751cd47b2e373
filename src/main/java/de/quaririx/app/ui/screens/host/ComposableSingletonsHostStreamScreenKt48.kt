package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

import kotlin.jvm.functions.Function2

internal object ComposableSingletonsHostStreamScreenKt48 : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Uses 60% opacity white, matching the other explanatory texts among these host-screen
        // labels.
        Text(
            text = zzkv.stringResource(R.string.hostscr_stream_password),
            color = Color.White.copy(alpha = 0.6f)
        )
    }
}
