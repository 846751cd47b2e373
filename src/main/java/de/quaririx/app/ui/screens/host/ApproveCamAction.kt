/*
 * Binds one cam request to the approve callback as a no-argument function.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest

class ApproveCamAction(
	private val onApproveCam: (GuestCamRequest) -> Unit,
	private val req: GuestCamRequest,
) : () -> Unit {
	override fun invoke() {
	    onApproveCam(req)
	}
}
