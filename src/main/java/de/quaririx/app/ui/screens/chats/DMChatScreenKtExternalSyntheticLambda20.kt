package de.quaririx.app.ui.screens.chats

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class DMChatScreenKtExternalSyntheticLambda20 : Function0<Any?> {
    // Selects which captured lambda body invoke() runs.
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: DMChatViewModel?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: State<*>?
    @JvmField val `f$4`: State<*>?

    constructor(z: Boolean, dMChatViewModel: DMChatViewModel?, dmErweiterungViewModel: DmErweiterungViewModel?, state: State<*>?, state2: State<*>?) {
        // Selector 1 keeps a DmErweiterungViewModel in f$2, and invoke() casts it back.
        `$r8$classId` = 1
        `f$1` = z
        `f$0` = dMChatViewModel
        `f$2` = dmErweiterungViewModel
        `f$3` = state
        `f$4` = state2
    }

    constructor(dMChatViewModel: DMChatViewModel?, z: Boolean, context: Context?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?) {
        // Selector 0 keeps a Context in f$2 instead. In both constructors the Boolean always sits
        // in f$1, so only the selector decides how f$2 is cast.
        `$r8$classId` = 0
        `f$0` = dMChatViewModel
        `f$1` = z
        `f$2` = context
        `f$3` = mutableState
        `f$4` = mutableState2
    }

    override fun invoke(): Any? {
        if (`$r8$classId` != 0) {
            // This call passes f$1 ahead of f$0, matching the callee's parameter order rather than
            // the field order.
            return `DMChatScreenKt$DMChatScreen$16`.`$r8$lambda$yxNmbWi4PNhhl0xxAJ7gi2TKDQE`(`f$1`, `f$0`, `f$2` as DmErweiterungViewModel?, `f$3`, `f$4`)
        }
        return DMChatScreenKt.`$r8$lambda$z82RtMYlirqwXaJKw6vDhyx7mvM`(`f$0`, `f$1`, `f$2` as Context?, `f$3` as MutableState<*>?, `f$4` as MutableState<*>?)
    }
}
