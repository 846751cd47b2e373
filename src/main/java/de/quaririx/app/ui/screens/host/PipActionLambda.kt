package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

class PipActionLambda(
    private val session: StreamSession,
    private val pipId: String,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    /**
     * classId 0 selects pipLambdaOne; any other value falls through to pipLambdaTwo.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> pipLambdaOne(session, state, pipId)
        else -> pipLambdaTwo(session, state, pipId)
    }
}
