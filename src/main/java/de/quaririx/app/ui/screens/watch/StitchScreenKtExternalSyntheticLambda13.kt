/*
 * Binds one captured MutableState and an integer selector into a Function0 that serves as a shared
 * parameterless callback for the stitch, clips feed, stream chat bar and stream feed screens. On
 * invoke, the single state is the only argument passed to whichever static function the selector
 * names, and that function's result is returned as is. Every target receives the same state object
 * the holder was built with, so any change a target makes to it is seen by every other reader of
 * that state.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda13`(
    state: MutableState<*>,
    i: Int
) : Function0<Any?> {
    /**
     * Selectors 0 to 28 each map to one named function. Selector 0 goes to the stitch screen, 1
     * and 2 to the clips feed, 3 to the chat bar and 4 through 28 to the stream feed. Every other
     * value reaches the final stream feed function.
     */
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: MutableState<*> = state

    /**
     * For example, a holder built with selector 3 calls the chat bar function with f$0, while one
     * built with 29 or -1 reaches the else branch.
     */
    public override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$0qH_v94kyL9AAQ9ETN883CP0Va4`(
                `f$0`
            )
            1 -> ClipsFeedScreenKt.`$r8$lambda$HPgM1HiNmiSALLpZ6HfqRa86oew`(
                `f$0`
            )
            2 -> ClipsFeedScreenKt.`$r8$lambda$8KbhQN0plfsnFUnPih4DPYUDPys`(
                `f$0`
            )
            3 -> StreamChatBarKt.`$r8$lambda$aUoNefYffUGeJvMIhM8E4pUAmN8`(
                `f$0`
            )
            // From here through the else branch, every target is in the stream feed screen, and
            // the selectors differ only in which of its functions runs.
            4 -> StreamFeedScreenKt.`$r8$lambda$r9A6JWFBfkVOAICTlMNZjzOw4P0`(
                `f$0`
            )
            5 -> StreamFeedScreenKt.`$r8$lambda$WL0p_5TN1M7TOmQqewo_uhm7uGE`(
                `f$0`
            )
            6 -> StreamFeedScreenKt.`$r8$lambda$4jUfGfAbpGoDYixA_65CV7u7O3w`(
                `f$0`
            )
            7 -> StreamFeedScreenKt.`$r8$lambda$RFr_aOeRo3onXkSVkYRD_eU02n8`(
                `f$0`
            )
            8 -> StreamFeedScreenKt.`$r8$lambda$szK92NnjpHY04dOevvRbDC4Rkbk`(
                `f$0`
            )
            9 -> StreamFeedScreenKt.`$r8$lambda$jG0JChrJIi9fpcua7dVaQkHkeuY`(
                `f$0`
            )
            10 -> StreamFeedScreenKt.`$r8$lambda$Jzw1IGGuxjK1RiXPfw3WyNA358w`(
                `f$0`
            )
            11 -> StreamFeedScreenKt.`$r8$lambda$Msh6eO9h422u_nbdDpiPxW0J2w8`(
                `f$0`
            )
            12 -> StreamFeedScreenKt.`$r8$lambda$s74xV10_8xC3Fs0hhr3wastJDAA`(
                `f$0`
            )
            13 -> StreamFeedScreenKt.`$r8$lambda$Ghuyrnvhq0sfT_3KxubE0CXh9jU`(
                `f$0`
            )
            14 -> StreamFeedScreenKt.`$r8$lambda$r0kf_84FzE_yg4ixFjH_UeykOVk`(
                `f$0`
            )
            15 -> StreamFeedScreenKt.`$r8$lambda$6ujypwPw3AyRqHCCpIHl1Auqmng`(
                `f$0`
            )
            16 -> StreamFeedScreenKt.`$r8$lambda$6D__vPzvvIE7ejybiXhj3jPOGVU`(
                `f$0`
            )
            17 -> StreamFeedScreenKt.`$r8$lambda$HSNIUEiP9GujNtdr2e466k5Vui4`(
                `f$0`
            )
            18 -> StreamFeedScreenKt.`$r8$lambda$mVdWiEs1jLZQTcQNc9MjMCT9BNk`(
                `f$0`
            )
            19 -> StreamFeedScreenKt.`$r8$lambda$RO0BGcb_mYyZ1oaEJS9zKCzEjZA`(
                `f$0`
            )
            20 -> StreamFeedScreenKt.`$r8$lambda$uuLtctxNRwof39J5aHfTnvGg_TQ`(
                `f$0`
            )
            21 -> StreamFeedScreenKt.`$r8$lambda$hslyA0U9YtJBJvv_wb9a_uE1wiw`(
                `f$0`
            )
            22 -> StreamFeedScreenKt.`$r8$lambda$Of5K8DAFyYn4JdERf2xTQ5lJ8N0`(
                `f$0`
            )
            23 -> StreamFeedScreenKt.`$r8$lambda$MSDRduSDWg0_R9G7RUvm0pR2Wy8`(
                `f$0`
            )
            24 -> StreamFeedScreenKt.`$r8$lambda$QpULsdrlOZ6K7wukoPaDef1uTIM`(
                `f$0`
            )
            25 -> StreamFeedScreenKt.`$r8$lambda$M4DSVAxqGl41NtM9mZtvlClQEZQ`(
                `f$0`
            )
            26 -> StreamFeedScreenKt.`$r8$lambda$Yr6vxKSqrGwK5A09x2xxGmggPCY`(
                `f$0`
            )
            27 -> StreamFeedScreenKt.`$r8$lambda$kZK1tQXYbP7NmpIFSh0kdaEoRzQ`(
                `f$0`
            )
            28 -> StreamFeedScreenKt.`$r8$lambda$E_u5hD__2_gY5IlSCXz8XgNLYXY`(
                `f$0`
            )
            else -> StreamFeedScreenKt.`$r8$lambda$4_2Jnv_UIYtSepN05xJ_19MVRkw`(
                `f$0`
            )
        }
    }
}
