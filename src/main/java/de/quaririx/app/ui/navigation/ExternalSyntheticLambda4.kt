/*
 * Routes a single argument to one of nine static targets that need no captured state, so only the
 * integer id differs between instances. Ids 0 to 4 cast the argument to String, and all other ids
 * cast it to NavArgumentBuilder. The argument type is therefore fixed by the id given at
 * construction.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavArgumentBuilder

/** One-argument lambda without captured values; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda4` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int

    /**
     * There is no range check: ids above 7 or below 0 all choose the last NavArgumentBuilder
     * target.
     */
    constructor(classId: Int) {
        `$r8$classId` = classId
    }

    override fun invoke(arg: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> BottomNavBarKt.`$r8$lambda$AOLxNDyQiyP6bD7EcNTpZCMMmhg`(arg as String?)
            1 -> BottomNavBarKt.`$r8$lambda$o7hE6iGM6UnEtwodngn_SB2gD0o`(arg as String?)
            2 -> BottomNavBarKt.`$r8$lambda$VhKxOQPuUOyGUQpUHEAR0anTD5Y`(arg as String?)
            3 -> BottomNavBarKt.`$r8$lambda$l3H4Li5ZPONOUpWnC_glxOGl324`(arg as String?)
            4 -> BottomNavBarKt.`$r8$lambda$ue9d3nviX0YU7tlMkUtg617uER8`(arg as String?)
            // From this id on, the argument is cast to NavArgumentBuilder, so passing a String
            // throws a ClassCastException.
            5 -> BottomNavBarKt.`$r8$lambda$mjYkX2GSwfRI5HjokcN3EQMuE9U`(arg as NavArgumentBuilder?)
            6 -> BottomNavBarKt.`$r8$lambda$MNCtZK7retyxaPOtQFiNEHqRtxg`(arg as NavArgumentBuilder?)
            7 -> BottomNavBarKt.`$r8$lambda$6y0T2ABz9JUNgLr_7rnbPtSzWg0`(arg as NavArgumentBuilder?)
            else -> BottomNavBarKt.`$r8$lambda$q6VKj6mnj4TNObxoLw7YA__AKb8`(arg as NavArgumentBuilder?)
        }
    }
}
