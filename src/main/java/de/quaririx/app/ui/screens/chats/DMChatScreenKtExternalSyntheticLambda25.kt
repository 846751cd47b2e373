package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState

class DMChatScreenKtExternalSyntheticLambda25(mutableState: MutableState<*>?, mutableState2: MutableState<*>?, i: Int) : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: MutableState<*>? = mutableState
    @JvmField val `f$1`: MutableState<*>? = mutableState2

    /**
     * Each branch receives both states in capture order. Only 0 to 3 are explicit, and 4 or any
     * other value shares the else branch, so a new body needs its own case above it.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$kw2a8F6j25cQnfGAyKnDP2tScd4`(`f$0`, `f$1`)
            1 -> `DMChatScreenKt$ChatInputBar$1`.`$r8$lambda$c8usl4_HsKjeI9fE5PInts2v_g8`(`f$0`, `f$1`)
            2 -> `DMChatScreenKt$ChatInputBar$1`.`$r8$lambda$suhJ622_zBrXqnqvVt1BylVt40Q`(`f$0`, `f$1`)
            3 -> `DMChatScreenKt$DMChatScreen$15$3$1$3$3`.`$r8$lambda$na9JlytXg8tHLVLz2bP4SncP2VQ`(`f$0`, `f$1`)
            else -> `DMChatScreenKt$DMChatScreen$15$3$1$3$3`.`$r8$lambda$JVRaXYXUhUP12aGcYaNvT8fF8C0`(`f$0`, `f$1`)
        }
    }
}
