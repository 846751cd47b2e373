package de.quaririx.app.ui.editor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

@Composable
internal fun StickerBlattLambda1() {
    // No color is set, so the text takes the surrounding content color, unlike the white toolbar
    // labels.
    Text(zzkv.stringResource(currentComposer, R.string.ed_sticker_suchen))
}
