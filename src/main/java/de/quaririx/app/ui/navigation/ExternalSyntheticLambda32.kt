/*
 * Defers a call with one captured value until a no-argument invoke, picking among three targets by
 * id. The single untyped field is cast differently per target: to String for ids 0 and 1, and to
 * CommunityFokus for every other id. The caller must therefore store a value whose type fits the
 * id.
 */
package de.quaririx.app.ui.navigation

import de.quaririx.app.ui.screens.watch.live.CommunityFokus

/** No-argument lambda over one captured value; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda32` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?

    constructor(captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = captured
    }

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val captured = `f$0`
        // A value of the wrong type for the id fails at the cast inside invoke with a
        // ClassCastException, not at construction.
        return when (classId) {
            0 -> BottomNavBarKt.`$r8$lambda$pzXviN4nQZ9iudYVZJQekACxR5U`(captured as String?)
            1 -> `AppNavHostKt$AppNavHost$5$1$1$38`.`$r8$lambda$vuNgujtio3EmCH3ApgL_RvrDDwU`(captured as String?)
            else -> `BottomNavBarKt$TabNavHost$3$1$11`.`$r8$lambda$99u27N3YJKEiC_000zlZaLcDKyM`(captured as CommunityFokus?)
        }
    }
}
