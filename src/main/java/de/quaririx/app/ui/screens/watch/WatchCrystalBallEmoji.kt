/*
 * Supplies a composable body with no parameters of its own that draws one StatEmoji. The Composer
 * and change flags go unused.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

import de.quaririx.app.ui.screens.shared.StatEmoji

@Suppress("ktlint:standard:property-naming", "unused")
internal val WatchCrystalBallEmoji: @Composable () -> Unit = {
    // The emoji is written as a UTF-16 surrogate escape pair, and both halves must stay
    // together.
    StatEmoji("\ud83d\udd2e")
}
