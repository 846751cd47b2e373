package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.LiveKitHostSession

/**
 * HostSelbstcheckAction — Lambda-Stub fuer Host-Selbst-Checks.
 */
private class HostSelbstcheckAction(private val classId: Int, private val session: LiveKitHostSession) : () -> Any?
{
    /**
     * classId 0 and 1 select lambda0 and lambda1; any other value falls back to lambda2.
     */
    override fun invoke(): Any? = when (classId)
    {
        0 -> HostSelbstcheck21.lambda0(session)
        1 -> HostSelbstcheck21.lambda1(session)
        else -> HostSelbstcheck21.lambda2(session)
    }
}
