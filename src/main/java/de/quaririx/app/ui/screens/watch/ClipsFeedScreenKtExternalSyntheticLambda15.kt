/*
 * Adapts one-argument callbacks to targets that also need a captured MutableState: invoke casts
 * the incoming value to the type the chosen target takes and passes it on together with the state.
 * The classId, fixed at construction, decides both the target and the cast, so a caller must build
 * the instance with the id whose expected type matches what it will deliver. Values from layout,
 * text fields, semantics, URIs and model types all arrive through the same Any? parameter.
 */
package de.quaririx.app.ui.screens.watch

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue
import de.quaririx.app.data.model.EffectManifest
import de.quaririx.app.data.model.StudioSound

class `ClipsFeedScreenKt$$ExternalSyntheticLambda15`(
    val state: MutableState<*>,
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * A value of the wrong type for the id makes the cast throw ClassCastException before any
     * target runs. For example, id 2 given a TextFieldValue fails, while id 1 accepts it. Null
     * also makes each of these casts throw, since none of them targets a nullable type.
     */
    override operator fun invoke(value: Any?): Any? = when (classId) {
        0 -> `$r8$lambda$ksV5q65qw37m2BEb6_UkNlsDM4c`(state, value as LayoutCoordinates)
        1 -> `ClipsFeedScreenKt$ClipCommentSheet$3`.`$r8$lambda$fItOvnRTIRHdGLQez7Ye4ixYVmY`(state, value as TextFieldValue)
        2 -> `ClipsFeedScreenKt$ClipEditSheet$5`.`$r8$lambda$Aw1yP4mpbmi6KIQ41jLy_3ww5vk`(state, value as String)
        3 -> `ClipsFeedScreenKt$ClipEditSheet$5`.`$r8$lambda$JHSjMIOnhjcEtTY7sl_033Wq5Us`(state, value as String)
        4 -> {
            // The boxed Boolean is unboxed into a local here; the same step repeats for the Long,
            // Float and other Boolean ids.
            val booleanValue = value as Boolean
            `ClipsFeedScreenKt$ClipEditSheet$5`.`$r8$lambda$u0XtsrAJ_4udxqIoEffYv6sUEVM`(state, booleanValue)
        }
        5 -> `ClipsFeedScreenKt$ClipEditSheet$5`.`$r8$lambda$GygElMIH2V44ZyLo5wbr3_8erdw`(state, value as String)
        6 -> `ClipsFeedScreenKt$ClipEditSheet$5`.`$r8$lambda$ikCsslGJhzwc_K_4WUzMAfkgkts`(state, value as String)
        7 -> `ClipsFeedScreenKt$UploadSheet$3`.`$r8$lambda$SLGFEMdgBCtMPhAXVDieMQdwLpA`(state, value as String)
        8 -> `VideoPlayerContainerKt$VideoPlayerContainer$14$2`.`$r8$lambda$sylpZ4TFNYXJOEV7KffoNdY_Tts`(state, value as String)
        9 -> {
            val booleanValue = value as Boolean
            `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$WQPHpRSDOu_nRexVUioGhullHCE`(state, booleanValue)
        }
        10 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$lWbxyNEY3SJqNu46Tp5zS_G6ae8`(state, value as LayoutCoordinates)
        11 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$rPBiPUBTaOP2YgV5BGBSqGxLidk`(state, value as String)
        12 -> {
            val longValue = value as Long
            `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$mFaiaIaLD0p8EaKUN_h7WrdAKSc`(state, longValue)
        }
        // Unlike the other ids, this target takes the value first and the state second.
        13 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$KJQ62RE_ve1RHYpz8kpciUr1DaE`(value as Int, state)
        // Only the list type is checked here; element types are not verified, so elements of the
        // wrong type surface only inside the target.
        14 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$mwPlvzeEedjF0vUsjH8jzTl4Yfw`(state, value as List<*>)
        15 -> `WatchScreenKt$WatchScreen$40$2$60$3`.`$r8$lambda$4sP6rDoE7f0ARHYYdUqWQPj4ueg`(state, value as Int)
        16 -> `$r8$lambda$rWhqe1qbuDjVCqBYbgDI30o8J_A`(state, value as StudioSound)
        17 -> {
            val floatValue = value as Float
            `$r8$lambda$N9N_NJDG9MzzG_uv8YITh_8h9Nc`(state, floatValue)
        }
        18 -> `$r8$lambda$HQtprtviB4B_9WFs1cBOWcrLrdQ`(state, value as String)
        19 -> `$r8$lambda$0uI9MybNXjUVWcpJCKdSj_edwR0`(state, value as EffectManifest)
        20 -> `$r8$lambda$K5XazziO10_xgf5YFxarwJeIfj0`(state, value as String)
        21 -> `$r8$lambda$TvqZeodsk7pE98VjhXGWVIqns4k`(state, value as String)
        22 -> `$r8$lambda$IOmJGkKqAK2LMzyW9j6Su1u8uLY`(state, value as String)
        23 -> `$r8$lambda$HKsd_tbgqMaTkB3iosP6nzeHqqg`(state, value as String)
        24 -> `$r8$lambda$TgFFkD2Bycforo_5liE_Jh782Tk`(state, value as ClipStyleState)
        25 -> {
            val booleanValue = value as Boolean
            `$r8$lambda$hkA4_HrxIbWWw8ETXZgFPb1uJLQ`(state, booleanValue)
        }
        26 -> {
            val booleanValue = value as Boolean
            `$r8$lambda$5ByQdJvhA2C1j6_6SH6VQXaOF6c`(state, booleanValue)
        }
        27 -> `$r8$lambda$JE2wBKsPmdrElWP60K_gjl57Nq4`(state, value as SemanticsPropertyReceiver)
        28 -> `$r8$lambda$JuoWrlFYhFOSOpiJJHGMsmBfAq4`(state, value as Uri)
        else -> {
            val booleanValue = value as Boolean
            `$r8$lambda$7ivXp_lEwE2Rj1ypAtPuGFngI50`(state, booleanValue)
        }
    }
}
