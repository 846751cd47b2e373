/*
 * Wraps one MutableState as a no-argument function whose body is picked by an integer id, so one
 * class can serve many different callbacks over the same captured state. invoke passes the state
 * unchanged to the chosen top-level function and returns whatever it returns. Both fields are
 * final, so an instance runs the same body on every call. The companion factories fix the id when
 * the instance is built.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Shared lambda class; classId selects which body runs.
class ChatCollapsedAction(
    @JvmField val chatCollapsed: MutableState<*>,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Ids 0 through 28 each call the function with the same number. Any other value, such as
        // 29, -1 or 100, falls through to hostStreamStateLambda29, so an out-of-range id never
        // throws here.
        return when (classId) {
            0 -> hostStreamStateLambda0(chatCollapsed)
            1 -> hostStreamStateLambda1(chatCollapsed)
            2 -> hostStreamStateLambda2(chatCollapsed)
            3 -> hostStreamStateLambda3(chatCollapsed)
            4 -> hostStreamStateLambda4(chatCollapsed)
            5 -> hostStreamStateLambda5(chatCollapsed)
            6 -> hostStreamStateLambda6(chatCollapsed)
            7 -> hostStreamStateLambda7(chatCollapsed)
            8 -> hostStreamStateLambda8(chatCollapsed)
            9 -> hostStreamStateLambda9(chatCollapsed)
            10 -> hostStreamStateLambda10(chatCollapsed)
            11 -> hostStreamStateLambda11(chatCollapsed)
            12 -> hostStreamStateLambda12(chatCollapsed)
            13 -> hostStreamStateLambda13(chatCollapsed)
            14 -> hostStreamStateLambda14(chatCollapsed)
            15 -> hostStreamStateLambda15(chatCollapsed)
            16 -> hostStreamStateLambda16(chatCollapsed)
            17 -> hostStreamStateLambda17(chatCollapsed)
            18 -> hostStreamStateLambda18(chatCollapsed)
            19 -> hostStreamStateLambda19(chatCollapsed)
            20 -> hostStreamStateLambda20(chatCollapsed)
            21 -> hostStreamStateLambda21(chatCollapsed)
            22 -> hostStreamStateLambda22(chatCollapsed)
            23 -> hostStreamStateLambda23(chatCollapsed)
            24 -> hostStreamStateLambda24(chatCollapsed)
            25 -> hostStreamStateLambda25(chatCollapsed)
            26 -> hostStreamStateLambda26(chatCollapsed)
            27 -> hostStreamStateLambda27(chatCollapsed)
            28 -> hostStreamStateLambda28(chatCollapsed)
            else -> hostStreamStateLambda29(chatCollapsed)
        }
    }

    companion object {
        /**
         * create builds id 1, not 0, so it runs hostStreamStateLambda1. The id-0 body can only be
         * reached through the constructor.
         */
        @JvmStatic
        fun create(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 1)
        }

        /**
         * Each createCaseN passes N as the id, so createCase3 runs hostStreamStateLambda3.
         * Together with create, the companion covers ids 1 and 3 to 7.
         */
        @JvmStatic
        fun createCase3(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 3)
        }

        @JvmStatic
        fun createCase4(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 4)
        }

        @JvmStatic
        fun createCase5(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 5)
        }

        @JvmStatic
        fun createCase6(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 6)
        }

        @JvmStatic
        fun createCase7(chatCollapsed: MutableState<*>): ChatCollapsedAction {
            return ChatCollapsedAction(chatCollapsed, 7)
        }
    }
}
