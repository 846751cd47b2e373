/*
 * The payload asking the server to ring a user, with callType set to "voice" or "video".
 */
package de.quaririx.app.ui.screens.call

data class CallRequestBody(val targetUsername: String, val callType: String = "voice")
