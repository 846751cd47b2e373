/*
 * Packages two strings, a Modifier and two integer values so that one of four composable blocks
 * can run later as a (Composer, Int) function. The classId field picks the block: 0 runs
 * planerKalenderBlock, 1 runs gamingWeekBlock, 2 runs wellenDuellBlock, and any other value runs
 * watchBlock. Each block receives the same five stored values in the same order.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.gaming.GamingWeekScreenKt
import de.quaririx.app.ui.screens.host.WellenDuellOverlayKt
import de.quaririx.app.ui.screens.watch.WatchScreenKt

class PlanerKalenderKtExternalSyntheticLambda10 : Function2<Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val firstText: String
    @JvmField val modifier: Modifier
    @JvmField val secondText: String
    /**
     * Together with defaults, this value is forwarded unchanged, right after secondText, to
     * whichever block runs.
     */
    @JvmField val changed: Int
    @JvmField val defaults: Int

    /**
     * This constructor always sets classId to 2, so objects built with it run wellenDuellBlock.
     * Its parameter order differs from the other constructor, so arguments must be passed by
     * position with care.
     */
    constructor(changed: Int, defaults: Int, modifier: Modifier, firstText: String, secondText: String) {
        this.classId = 2
        this.firstText = firstText
        this.modifier = modifier
        this.secondText = secondText
        this.changed = changed
        this.defaults = defaults
    }

    constructor(firstText: String, secondText: String, modifier: Modifier, changed: Int, defaults: Int, classId: Int) {
        this.classId = classId
        this.firstText = firstText
        this.secondText = secondText
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * p1 must be a Composer and p2 an Int, or the casts throw ClassCastException. Both are passed
     * to the block after the stored values.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return PlanerKalenderKt.planerKalenderBlock(firstText, modifier, secondText, changed, defaults, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return GamingWeekScreenKt.gamingWeekBlock(firstText, modifier, secondText, changed, defaults, composer, intValue)
            }
            2 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return WellenDuellOverlayKt.wellenDuellBlock(firstText, modifier, secondText, changed, defaults, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return WatchScreenKt.watchBlock(firstText, modifier, secondText, changed, defaults, composer, intValue)
            }
        }
    }
}
