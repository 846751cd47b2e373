/*
 * A click callback that, when invoked, writes its fixed tier stufe into the shared kaufStufe
 * state, replacing the previous choice.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.remote.LiveBeschuetzerTier

private class LiveZuschauerKaufStufeWahl(
    private val stufe: LiveBeschuetzerTier,
    private val kaufStufe: MutableState<LiveBeschuetzerTier>,
) : () -> Unit {
    override fun invoke() {
        kaufStufe.value = stufe
    }
}
