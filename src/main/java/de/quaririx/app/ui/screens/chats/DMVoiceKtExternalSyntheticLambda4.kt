package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda4(val state: MutableState<*>, val classId: Int) : Function1<Any?, Any?> {

    /**
     * value is a DisposableEffectScope for classId 0 and a TextLayoutResult for every other id;
     * state goes to both unchanged.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> DMVoiceKt.`VoiceRecordInputBar$lambda$2$lambda$0`(state, value as DisposableEffectScope)
            else -> DmLinksKt.`DmLinkText$lambda$7$lambda$2`(state, value as TextLayoutResult)
        }
    }
}
