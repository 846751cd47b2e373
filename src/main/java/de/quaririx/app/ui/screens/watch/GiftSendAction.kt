/*
 * Wraps one gift and a send callback as a no-argument function that passes that gift on when
 * called.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.GiftEntry

internal class GiftSendAction(
    private val onGiftSend: (GiftEntry) -> Unit,
    private val gift: GiftEntry
) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        onGiftSend.invoke(gift)
    }
}
