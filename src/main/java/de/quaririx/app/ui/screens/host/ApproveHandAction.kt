/*
 * Binds one raised-hand event to the approve callback as a no-argument function.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.HandRaisedEvent

class ApproveHandAction(
	private val onApproveHand: (HandRaisedEvent) -> Unit,
	private val hand: HandRaisedEvent,
) : () -> Unit {
	override fun invoke() {
	    onApproveHand(hand)
	}
}
