/*
 * Click action that, when invoked, writes its captured gift into the shared selected-gift state,
 * replacing whatever was selected before.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

private class GiftSelectAction(
    private val gift: GiftItem,
    private val selectedGiftState: MutableState<GiftItem>,
) : () -> Unit {
    override fun invoke() {
        selectedGiftState.value = gift
    }
}
