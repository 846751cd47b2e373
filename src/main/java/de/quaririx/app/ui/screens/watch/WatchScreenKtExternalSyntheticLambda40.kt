/*
 * Packs one composable call and its arguments into an object that Compose can call later with a
 * composer and integer change flags. A constructor stores up to six captured values and a
 * selector. invoke reads the selector, casts the captured fields back to their concrete types and
 * hands them, plus the composer and the flags, to one of four functions. Slots are reused with
 * different meanings per case, so the constructor that set the selector decides how each slot is
 * read.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Clip
import kotlinx.coroutines.flow.StateFlow

/** Shared composable callback; the class id selects which captured lambda body runs. */
class `WatchScreenKt$$ExternalSyntheticLambda40` : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value takes the
     * else branch, which is where the StateFlow constructor's 3 ends up.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Int
    @JvmField val `f$5`: Int

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Casts happen only here, so if a selector does not match the types stored, the first call
        // fails with ClassCastException rather than construction.
        return when (this.`$r8$classId`) {
            // Cases 0 and 2 read the slots in the same order (value, flag, modifier, action) and
            // differ only in whether f$0 is cast to WatchGuestLayerEntry or BattleRoundVoteOption.
            0 ->
                `$r8$lambda$czo7IHq6UPUdp_1Hvlvkk_739Gk`(this.`f$0` as WatchGuestLayerEntry, this.`f$1`, this.`f$2` as Modifier, this.`f$3` as Function0<*>, this.`f$4`, this.`f$5`, composer as Composer, changed as Int)
            // Here f$2 holds a ClipsFeedViewModel instead of a Modifier, and f$3 is passed before
            // f$1, as the clip constructor stored them.
            1 ->
                `$r8$lambda$KIuVsYU0NRksGXf_7rFeZvKh45E`(this.`f$0` as Clip, this.`f$3` as Function0<*>, this.`f$1`, this.`f$2` as ClipsFeedViewModel, this.`f$4`, this.`f$5`, composer as Composer, changed as Int)
            2 ->
                `$r8$lambda$xQil3fxkR8qXp_3gCJ73Qld4Kqg`(this.`f$0` as BattleRoundVoteOption, this.`f$1`, this.`f$2` as Modifier, this.`f$3` as Function0<*>, this.`f$4`, this.`f$5`, composer as Composer, changed as Int)
            else ->
                `$r8$lambda$bISRb3vm5_0dKNeGxtNhThxel6A`(this.`f$0` as StateFlow<*>, this.`f$3` as String, this.`f$2` as Modifier, this.`f$1`, this.`f$4`, this.`f$5`, composer as Composer, changed as Int)
        }
    }

    constructor(value: Any?, flag: Boolean, modifier: Modifier, action: Function0<*>, changed: Int, defaults: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = value
        this.`f$1` = flag
        this.`f$2` = modifier
        this.`f$3` = action
        this.`f$4` = changed
        this.`f$5` = defaults
    }

    constructor(clip: Clip, action: Function0<*>, flag: Boolean, clipsFeedViewModel: ClipsFeedViewModel, changed: Int, defaults: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = clip
        this.`f$3` = action
        this.`f$1` = flag
        this.`f$2` = clipsFeedViewModel
        this.`f$4` = changed
        this.`f$5` = defaults
    }

    /**
     * Stores the text in f$3 and the modifier in f$2, which is where the else branch casts them
     * back to String and Modifier.
     */
    constructor(stateFlow: StateFlow<*>, text: String, modifier: Modifier, flag: Boolean, changed: Int, defaults: Int) {
        this.`$r8$classId` = 3
        this.`f$0` = stateFlow
        this.`f$1` = flag
        this.`f$2` = modifier
        this.`f$3` = text
        this.`f$4` = changed
        this.`f$5` = defaults
    }
}
