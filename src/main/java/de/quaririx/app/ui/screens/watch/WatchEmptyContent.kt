/*
 * Provides a composable lambda that emits nothing when invoked.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

/** Leerer Inhalt. */
internal object WatchEmptyContent {
  internal val content: @Composable () -> Unit = { }
}
