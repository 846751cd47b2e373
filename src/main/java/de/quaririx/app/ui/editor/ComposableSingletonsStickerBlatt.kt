package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composable

/**
 * These slots take no RowScope receiver, unlike the toolbar singletons, so they fit plain
 * composable parameters.
 */
internal object ComposableSingletonsStickerBlatt {
  internal val lambda_1: @Composable () -> Unit = { StickerBlattLambda1() }

  internal val lambda_2: @Composable () -> Unit = { StickerBlattLambda2() }

  internal val lambda_3: @Composable () -> Unit = { StickerBlattLambda3() }
}
