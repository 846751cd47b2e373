/*
 * An immutable call snapshot whose defaults describe an outgoing voice call at zero seconds.
 */
package de.quaririx.app.ui.screens.call

data class ActiveCallState(
    val callId: String = "",
    val partnerName: String = "",
    val callType: CallType = CallType.VOICE,
    val state: CallState = CallState.OUTGOING,
    val durationSecs: Long = 0
)
