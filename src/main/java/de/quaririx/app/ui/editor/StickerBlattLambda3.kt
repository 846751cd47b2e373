package de.quaririx.app.ui.editor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

@Composable
internal fun StickerBlattLambda3() {
    // This has the same shape as StickerBlattLambda1 but shows the GIF search label.
    Text(zzkv.stringResource(currentComposer, R.string.ed_gif_suchen))
}
