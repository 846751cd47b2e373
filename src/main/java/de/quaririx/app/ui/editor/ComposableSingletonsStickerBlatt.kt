package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composable

/**
 * These slots take no RowScope receiver, unlike the toolbar singletons, so they fit plain
 * composable parameters.
 */
internal object ComposableSingletonsStickerBlatt {
  internal val lambda_1: @Composable () -> Unit = { StickerBlattSuchenLabel() }

  internal val lambda_2: @Composable () -> Unit = { StickerBlattSuchIcon() }

  internal val lambda_3: @Composable () -> Unit = { StickerBlattGifSuchenLabel() }
}
