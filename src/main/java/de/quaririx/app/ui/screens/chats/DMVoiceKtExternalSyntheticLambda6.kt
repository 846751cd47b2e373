package de.quaririx.app.ui.screens.chats

import android.content.Context

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DmAntwortVorschau
import de.quaririx.app.data.model.DmReaktion

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda6(val classId: Int, val first: Any?, val second: Any?) : Function0<Any?> {

    /**
     * Each branch casts first and second to the types its target needs. Any classId from 8 upward
     * falls to the else branch, which expects a Context and a String.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> DMVoiceKt.`VoiceMessageBubble$lambda$39$lambda$36$lambda$35`(first as MutableLongState, second as MutableLongState)
            1 -> DMChatScreenKt.`GameInviteSelectionDialog$lambda$36$lambda$10`(first as Function1<*, *>, second as DmGameOption)
            2 -> `DMChatScreenKt$DMChatScreen$15$3$1$3$3`.`DMChatScreen$lambda$13$lambda$12$lambda$11`(first as DMChatViewModel, second as MutableState<*>)
            3 -> `DMChatScreenKt$MessageBubble$6$2$1$1$1$1`.`MessageBubble$lambda$53$lambda$52$lambda$51`(first as Function1<*, *>, second as DmAntwortVorschau)
            4 -> `DmNachrichtAktionenKt$DmMeldenDialog$1`.`DmMeldenDialog$lambda$23`(first as Function1<*, *>, second as MutableState<*>)
            5 -> DMChatScreenKt.`MessageBubble$lambda$53$lambda$49`(first as DMGameInvite, second as Function1<*, *>)
            // Arguments are swapped here: second holds the State and first the String, unlike
            // every other branch.
            6 -> DmLinksKt.`DmLinkText$lambda$7$lambda$6$lambda$5`(second as State<*>, first as String)
            7 -> DmMedienBlasenKt.`DmReaktionenLeiste$lambda$12`(first as Function1<*, *>, second as DmReaktion)
            else -> DmTiefraumKt.`DmFlugsalon$lambda$22`(first as Context, second as String)
        }
    }
}
