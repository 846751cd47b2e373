/*
 * Keeps StickerBlatt's search label, search icon and GIF search label as composable lambdas built
 * once and shared.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composable

internal object ComposableSingletonsStickerBlatt {
  internal val suchenLabel: @Composable () -> Unit = { StickerBlattSuchenLabel() }

  internal val suchIcon: @Composable () -> Unit = { StickerBlattSuchIcon() }

  internal val gifSuchenLabel: @Composable () -> Unit = { StickerBlattGifSuchenLabel() }
}
