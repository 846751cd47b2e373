/*
 * Binds one cam request to the deny callback as a no-argument function.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest

class DenyCamAction(
	private val onDenyCam: (GuestCamRequest) -> Unit,
	private val req: GuestCamRequest,
) : () -> Unit {
	override fun invoke() {
	    onDenyCam(req)
	}
}
