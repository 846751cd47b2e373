/*
 * Binds a one-argument function and an integer into a no-argument callback that forwards both to
 * one of two host-screen targets.
 */
package de.quaririx.app.ui.screens.host

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda44`(
    function: Function1<*, *>,
    i: Int,
    i1: Int,
) : Function0<Any?> {
    /**
     * Constructor order differs from field order. The third parameter i1 becomes the selector, and
     * the second, i, becomes f$1, which each target receives as its second argument.
     */
    @JvmField public val `$r8$classId`: Int = i1
    @JvmField public val `f$0`: Function1<*, *> = function
    @JvmField public val `f$1`: Int = i

    public override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> HostStreamScreenKt.`$r8$lambda$tPRaCcLKn3lxZmY9aDlx495zsdI`(`f$0`, `f$1`)
            else -> HostStreamScreenKt.`$r8$lambda$we2p6Sc6Tp3Upqw2eKIO9rYCQOA`(`f$0`, `f$1`)
        }
    }
}
