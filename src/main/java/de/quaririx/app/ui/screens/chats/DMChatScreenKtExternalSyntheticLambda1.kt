package de.quaririx.app.ui.screens.chats

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.DMMessage

class DMChatScreenKtExternalSyntheticLambda1 : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(message: DMMessage?, state: MutableState<*>?, state1: MutableState<*>?) {
        // This constructor always sets the selector to 5, so invoke() takes the else branch. The
        // message goes into f$1 and the second state into f$0.
        `$r8$classId` = 5
        `f$1` = message
        `f$2` = state
        `f$0` = state1
    }

    /**
     * The selector comes last. Values 0 to 4 pick a branch, and any other value runs the else
     * branch.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, i: Int) {
        `$r8$classId` = i
        `f$0` = obj
        `f$1` = obj2
        `f$2` = obj3
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$kM9G_RT_42sXG8SqvnibvSMh_ls`(`f$0` as DmErweiterungViewModel?, `f$1` as DMMessage?, `f$2` as MutableState<*>?)
            1 -> `DMChatScreenKt$ChatInputBar$1`.`$r8$lambda$1qdIpsfA3S9sCkwttj_A1UjwPsM`(`f$0` as VoiceRecorderHolder?, `f$1` as VoiceUiState?, `f$2` as Function1<*, *>?)
            // Branches 2 and 3 read f$2 before f$1, so callers pass the String second and the
            // state third. A wrong type throws at invoke(), not at construction.
            2 -> ChatsTwoPaneScreenKt.`$r8$lambda$LwgA8Kxj9dhRm4XL_bOU8Imczao`(`f$0` as ChatsViewModel?, `f$2` as MutableState<*>?, `f$1` as String?)
            3 -> DMChatScreenKt.`$r8$lambda$6t5zPcfRXUgCI5sgObTL3Q9rwjI`(`f$0` as Function1<*, *>?, `f$2` as MutableState<*>?, `f$1` as String?)
            4 -> DMChatScreenKt.`$r8$lambda$tD_XAoIwdiOGRg9qa10hFTnsamY`(`f$0` as Context?, `f$1` as DMMessage?, `f$2` as MutableState<*>?)
            else -> DMChatScreenKt.`$r8$lambda$CA2Fr_6iKoJK9OOIaXegK9rLbtE`(`f$1` as DMMessage?, `f$2` as MutableState<*>?, `f$0` as MutableState<*>?)
        }
    }
}
