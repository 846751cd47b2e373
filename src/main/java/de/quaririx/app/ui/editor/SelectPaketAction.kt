/*
 * Callback that stores its pack's id in the shared state, marking that pack as selected.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.StickerPaket

internal class SelectPaketAction(
    private val paket: StickerPaket,
    private val paketState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        paketState.value = paket.id
    }
}
