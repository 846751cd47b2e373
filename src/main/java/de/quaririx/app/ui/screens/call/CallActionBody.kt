/*
 * The payload for accept and end signals, where each fills only one username.
 */
package de.quaririx.app.ui.screens.call

data class CallActionBody(val callId: String, val callerUsername: String = "", val partnerUsername: String = "")
