/*
 * Captures a list, an integer, a no-argument function and a second integer, and exposes them as a
 * function of a Composer and an Int. Both branches call a host-screen method with the list, the
 * first integer, the function and the second integer, followed by the composer and the int. The
 * two ids differ only in which method runs.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda62`(
    @JvmField public val `f$0`: List<*>,
    @JvmField public val `f$1`: Int,
    @JvmField public val `f$2`: Function0<*>,
    @JvmField public val `f$3`: Int,
    @JvmField public val `$r8$classId`: Int,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val function = `f$2`
                val i = `f$3`
                HostStreamScreenKt.`$r8$lambda$jfnNeG6Qqrj0qF_rknGiRU0riBQ`(`f$0`, `f$1`, function, i, composer,
                    intValue)
            }
            else -> {
                // Every id except 0 lands here.
                val composer = p0 as Composer
                val intValue = p1 as Int
                val function = `f$2`
                val i = `f$3`
                HostStreamScreenKt.`$r8$lambda$uqOWJqbczq4qAW65Kd4154NqlNY`(`f$0`, `f$1`, function, i, composer,
                    intValue)
            }
        }
    }
}
