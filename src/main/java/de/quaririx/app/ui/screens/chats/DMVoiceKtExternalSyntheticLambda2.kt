package de.quaririx.app.ui.screens.chats

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope

import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda2(val classId: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * first, second and value are cast per branch, so each classId needs the types its branch
     * expects, e.g. a Throwable for 3 and a Uri for else.
     */
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> DMVoiceKt.`VoiceRecordInputBar$lambda$2$lambda$1`(first as VoiceUiState, second as VoiceRecorderHolder, value as DisposableEffectScope)
            1 -> `ChatsScreenKt$ChatsScreen$8`.`ChatsScreen$lambda$13$lambda$12`(first as ChatsViewModel, second as Function1<*, *>, value as String)
            2 -> `DMChatScreenKt$ChatInputBar$1`.`ChatInputBar$lambda$18$lambda$15`(first as Function1<*, *>, second as String, value as LazyListScope)
            3 -> `DMChatScreenKt$DMChatScreen$16`.`DMChatScreen$lambda$11$lambda$10`(first as DMChatViewModel, second as String, value as Throwable)
            else -> DMChatScreenKt.`ChatInputBar$lambda$12$lambda$9`(first as Context, second as DMChatViewModel, value as Uri)
        }
    }
}
