/*
 * The server's reply to a call request, where a blank callId makes the pending call end.
 */
package de.quaririx.app.ui.screens.call

data class CallRequestResponse(val callId: String = "", val status: String = "")
