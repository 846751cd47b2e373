package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableIntState

// Dispatches to one of two state lambdas, chosen by classId.
class FollowerEinladenKtStreamEinladenBlattExternalSyntheticLambda0(val classId: Int, val state: MutableIntState) : () -> Any? {
    /**
     * classId 0 uses the first state lambda; every other value uses the second.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> FollowerEinladenKtStreamEinladenBlatt1.streamEinladenBlatt1Lambda0(state)
        else -> FollowerEinladenKtStreamEinladenBlatt1.streamEinladenBlatt1Lambda1(state)
    }

}
