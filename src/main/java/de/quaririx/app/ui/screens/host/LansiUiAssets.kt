package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.ImageBitmap

/** Dekobilder (Mütze und Bommel) für das Host-UI. */
internal data class LansiUiAssets(
    val hatFront: ImageBitmap,
    val hatTails: ImageBitmap,
    val pomLeft: ImageBitmap,
    val pomRight: ImageBitmap,
)
