/*
 * When the effect leaves composition, resets TraxMiniAnker's navObenPx and innenRoute to null so
 * that neither keeps a stale value.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.DisposableEffectResult

import de.quaririx.app.trax.TraxMiniAnker

internal class TraxMiniAnkerDisposable : DisposableEffectResult {
    override fun dispose() {
        val anker = TraxMiniAnker
        anker.navObenPx.value = null
        anker.innenRoute.value = null
    }
}
