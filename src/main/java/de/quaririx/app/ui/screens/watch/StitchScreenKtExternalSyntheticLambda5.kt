/*
 * Captures one ExoPlayer and routes a one-argument callback by $r8$classId, always passing the
 * player first. Selector 0 treats the argument as a DisposableEffectScope, while every other
 * selector treats it as a Context.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda5`(
    player: ExoPlayer,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: ExoPlayer = player

    /**
     * A Context passed with selector 0, or a scope passed with any other selector, fails the cast
     * and throws ClassCastException.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$n_Mfu8STGPW5uqTA0l_EU2Vk_h8`(`f$0`, p0 as DisposableEffectScope)
            1 -> ClipsFeedScreenKt.`$r8$lambda$SMffflQ46_IXEsEQj2_mg0JuRuI`(`f$0`, p0 as Context)
            2 -> StitchScreenKt.`$r8$lambda$8GkDsKngjDzO_4ULsZPGBc4K64A`(`f$0`, p0 as Context)
            else -> StreamFeedScreenKt.`$r8$lambda$eda_Ug8fEYhF_X4wo3TGxjC4tNA`(`f$0`, p0 as Context)
        }
    }
}
