package de.quaririx.app.ui.screens.chats

class DMChatScreenKtExternalSyntheticLambda27(function1: Function1<*, *>?, str: String?, i: Int) : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Function1<*, *>? = function1
    @JvmField val `f$1`: String? = str

    /**
     * Every branch passes the String before the function, the reverse of the constructor order.
     * Values 0 to 4 pick a body, and any other selector runs the last DMChatScreenKt lambda.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$p9C6cJX8hy1_1y9DQ_raQIIFd1Q`(`f$1`, `f$0`)
            1 -> `DMChatScreenKt$DMChatScreen$15$3`.`$r8$lambda$ELyKIPqwT9aotGTJQeO3mAqUYJU`(`f$1`, `f$0`)
            2 -> `DMChatScreenKt$DMChatScreen$15$3`.`$r8$lambda$uWhB19lEtWjhVZbG__QsBfTJKzk`(`f$1`, `f$0`)
            3 -> `DMChatScreenKt$MessageBubble$6$2$1`.`$r8$lambda$__vkVSEaQ0G1UnydGTVm2_HWJSM`(`f$1`, `f$0`)
            4 -> `DmNachrichtAktionenKt$DmNachrichtAktionenBlatt$1`.`$r8$lambda$IAyUdX8cHnpBALekWANy93Qtg_U`(`f$1`, `f$0`)
            else -> DMChatScreenKt.`$r8$lambda$I2VY4rypUR_jsdyvwyMlmLEYrgg`(`f$1`, `f$0`)
        }
    }
}
