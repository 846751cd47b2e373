/*
 * Stores a callback and, on a no-argument call, forwards it to one of three targets chosen by id.
 * Ids other than 0 and 1 use the second BottomNavBarKt target.
 */
package de.quaririx.app.ui.navigation

/** No-argument lambda over a captured callback; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda61` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function0<*>?

    constructor(classId: Int, function: Function0<*>?) {
        `$r8$classId` = classId
        `f$0` = function
    }

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val function = `f$0`
        return when (classId) {
            0 -> BottomNavBarKt.`$r8$lambda$G_lS_yRT2sD5vJkiC1wPTMF2lw4`(function)
            1 -> `BottomNavBarKt$MainScreen$18`.`$r8$lambda$x1PuAhCoefTqmx4j3tirY4TtDHI`(function)
            else -> BottomNavBarKt.`$r8$lambda$VI7kqsUREjpvq71Iz0rl_iw7fE4`(function)
        }
    }
}
