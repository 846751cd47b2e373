/*
 * Captures a LinkVorschau and an Int. When called with a Composer and an Int, it passes all four,
 * in that order, to one of two StreamFeedScreenKt functions: id 0 picks the first and any other id
 * the second.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.LinkVorschau

// Shared lambda class; `$r8$classId` selects which body runs.
class `StreamFeedScreenKt$$ExternalSyntheticLambda174` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: LinkVorschau
    @JvmField val `f$1`: Int

    constructor(vorschau: LinkVorschau, changed: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = vorschau
        `f$1` = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts run before branching, so a first argument that is not a Composer, or a second
        // that is not an Int, fails whatever the id.
        val composer = p1 as Composer
        val flags = p2 as Int
        return when (`$r8$classId`) {
            0 -> StreamFeedScreenKt.`$r8$lambda$jfw7N2bJGHaBkUikBhStexUYFAo`(`f$0`, `f$1`, composer, flags)
            else -> StreamFeedScreenKt.`$r8$lambda$X4QF5oUip_4oaz_TZIzcrMoFz_U`(`f$0`, `f$1`, composer, flags)
        }
    }
}
