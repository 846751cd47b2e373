package de.quaririx.app.ui.screens.call

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Job 40: the call screen's state: outgoing or incoming, accepted, timed, ended. */
class CallManagerTest {

    @Test
    fun onlyAnActiveCallIsTimed() {
        val m = CallManager()
        m.onAccepted()
        assertNull(m.call.value)
        m.onIncoming("c1", "anna", CallType.VIDEO)
        m.tickDuration()
        assertEquals(CallState.INCOMING to 0L, m.call.value!!.state to m.call.value!!.durationSecs)
        m.onAccepted()
        m.tickDuration()
        m.tickDuration()
        assertEquals(ActiveCallState("c1", "anna", CallType.VIDEO, CallState.ACTIVE, 2), m.call.value)
        m.endCall()
        assertNull(m.call.value)
        m.startOutgoingCall("ben")
        assertEquals(CallState.OUTGOING to CallType.VOICE, m.call.value!!.state to m.call.value!!.callType)
    }
}
