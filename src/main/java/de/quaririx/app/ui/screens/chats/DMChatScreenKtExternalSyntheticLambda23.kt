package de.quaririx.app.ui.screens.chats

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class DMChatScreenKtExternalSyntheticLambda23(dMChatViewModel: DMChatViewModel?, mutableState: MutableState<*>?, i: Int) : Function1<Any?, Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: DMChatViewModel? = dMChatViewModel
    @JvmField val `f$1`: MutableState<*>? = mutableState

    /**
     * Both captures go to every branch. The argument is read as ActivityResult for 0, String for 1
     * and DmGameOption for any other selector. A null argument passes through unchanged.
     */
    override fun invoke(obj: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> DMChatScreenKt.`$r8$lambda$aoiD2GP9a8ygZ0MyksU5FZyTN_0`(`f$0`, `f$1`, obj as ActivityResult?)
            1 -> `DMChatScreenKt$DMChatScreen$27`.`$r8$lambda$BCi__3iv2dnjf87dQqK86py5G2c`(`f$0`, `f$1`, obj as String?)
            else -> `DMChatScreenKt$DMChatScreen$29`.`$r8$lambda$r8OKO0F0PthJ9LJHR53jVI2HbBk`(`f$0`, `f$1`, obj as DmGameOption?)
        }
    }
}
