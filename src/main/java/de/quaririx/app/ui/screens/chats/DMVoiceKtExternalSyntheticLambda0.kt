package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda0(val state: State<*>, val classId: Int) : Function1<Any?, Any?> {

    /**
     * Callers must pass a Boolean for classId 0 and an Offset for any other id; a mismatched
     * argument throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                val booleanValue = value as Boolean
                DMVoiceKt.`VoiceMessageBubble$lambda$54$lambda$53`(state, booleanValue)
            }
            // Every classId other than 0 and 1 runs the last branch, so an unknown id still
            // reaches a target.
            1 -> `DmLinksKt$DmLinkText$4$1`.`DmLinkText$lambda$7$lambda$5`(state, value as Offset)
            else -> `DmLinksKt$DmLinkText$4$1`.`DmLinkText$lambda$7$lambda$6`(state, value as Offset)
        }
    }
}
