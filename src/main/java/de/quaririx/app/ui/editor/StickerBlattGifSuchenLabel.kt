package de.quaririx.app.ui.editor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun StickerBlattGifSuchenLabel() {
    // This has the same shape as StickerBlattSuchenLabel but shows the GIF search label.
    Text(stringResource(R.string.ed_gif_suchen))
}
