/*
 * Binds one raised-hand event to the dismiss callback as a no-argument function.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.HandRaisedEvent

class DismissHandAction(
	private val onDismissHand: (HandRaisedEvent) -> Unit,
	private val hand: HandRaisedEvent,
) : () -> Unit {
	override fun invoke() {
	    onDismissHand(hand)
	}
}
