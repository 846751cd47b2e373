package de.quaririx.app.konten

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import de.quaririx.app.streaming.PegelMesser
import de.quaririx.app.trax.`$r8$lambda$Y1_LOze7wPxuWxdrG3tETl4JgfI`
import de.quaririx.app.ui.screens.community.posts.`$r8$lambda$h1zJmoazb8AOYA0Gc_4BwIanLHY`
import de.quaririx.app.ui.screens.host.`$r8$lambda$QKYqWeXDkCJGQwgr4dt2AvO_oyk`

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Holds two flags, one captured object and an int. Invoke forwards them, with the Composer from p1
 * and the Int from p2, to one of four composable functions chosen by `$r8$classId`.
 */
class `KontenUiKt$$ExternalSyntheticLambda10` : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Boolean
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int

    /**
     * The captured object must match the branch that classId selects: 1 needs a BoxScope, 2 a
     * non-null String, and any other value except 0 a PegelMesser. A mismatch is not caught here
     * and only throws when invoke runs.
     */
    constructor(captured: Any?, firstFlag: Boolean, secondFlag: Boolean, number: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$2` = captured
        this.`f$0` = firstFlag
        this.`f$1` = secondFlag
        this.`f$3` = number
    }

    /**
     * This constructor always selects branch 0, so the captured object must be a Function0.
     */
    constructor(show: Boolean, spielte: Boolean, function: Function0<*>, number: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = show
        this.`f$1` = spielte
        this.`f$2` = function
        this.`f$3` = number
    }

    /**
     * p1 must be a Composer and p2 an Int, or the casts throw. Branch 0 passes the flags before
     * the captured object, while the other branches pass the object first.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> `$r8$lambda$sE37IpI3HSa_TTs3U8VQREVa9Rk`(
                `f$0`,
                `f$1`,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            1 -> `$r8$lambda$Y1_LOze7wPxuWxdrG3tETl4JgfI`(
                `f$2` as BoxScope,
                `f$0`,
                `f$1`,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            2 -> `$r8$lambda$h1zJmoazb8AOYA0Gc_4BwIanLHY`(
                (`f$2` as String),
                `f$0`,
                `f$1`,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            else -> `$r8$lambda$QKYqWeXDkCJGQwgr4dt2AvO_oyk`(
                `f$2` as PegelMesser,
                `f$0`,
                `f$1`,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
        }
    }
}
