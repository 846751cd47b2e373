package de.quaririx.app.ui.screens.chats

class DMChatScreenKtExternalSyntheticLambda17(dMChatViewModel: DMChatViewModel?, i: Int) : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: DMChatViewModel? = dMChatViewModel

    /**
     * Selectors 0 and 1 have their own bodies. Every other value, including negatives, runs the
     * last branch with the same view model.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$PR3YPBfeEPlDAVTE0iZTrZ9YaDc`(`f$0`)
            1 -> `DMChatScreenKt$DMChatScreen$16`.`$r8$lambda$GbzUY_IxYUEWD88eVZotnmDQExk`(`f$0`)
            else -> `DMChatScreenKt$DMChatScreen$17`.`$r8$lambda$ZpKB3081jyejYvmU7v2GWUn5_Dk`(`f$0`)
        }
    }
}
