/*
 * Drives one CallManager through an accept with no call, an incoming call, ticks, the end of the
 * call and an outgoing call, and reads call.value after each step.
 */
package de.quaririx.app.ui.screens.call

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.remote.ChatSocketService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The call screen's state: outgoing or incoming, accepted, timed, ended (no socket: nothing is signalled). */
@RunWith(RobolectricTestRunner::class)
class CallManagerTest {

    @Test
    fun onlyAnActiveCallIsTimed() {
        val m = CallManager(ChatSocketService(TokenStore(RuntimeEnvironment.getApplication())))
        // Accepting with no call leaves the state null.
        m.onAccepted()
        assertNull(m.call.value)
        m.onIncoming("c1", "anna", CallType.VIDEO)
        // A tick before the call is accepted does not count, so the duration stays 0.
        m.tickDuration()
        assertEquals(CallState.INCOMING to 0L, m.call.value!!.state to m.call.value!!.durationSecs)
        m.onAccepted()
        // After acceptance each tick adds one second, so two ticks give 2.
        m.tickDuration()
        m.tickDuration()
        assertEquals(ActiveCallState("c1", "anna", CallType.VIDEO, CallState.ACTIVE, 2), m.call.value)
        m.endCall()
        assertNull(m.call.value)
        // startOutgoingCall defaults to a voice call.
        m.startOutgoingCall("ben")
        assertEquals(CallState.OUTGOING to CallType.VOICE, m.call.value!!.state to m.call.value!!.callType)
    }
}
