/*
 * Packs two integers, a one-argument function and a no-argument function into a function of a
 * Composer and an Int, the shape of a composable content lambda. Each branch casts both arguments
 * and then passes the four captured values in f$0 to f$3 order, followed by the composer and the
 * int. Id 0 goes to the host screen; every other id goes to a quiz-screen target.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.universe.CivQuizScreenKt

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda5`(
    @JvmField public val `f$1`: Function1<*, *>,
    @JvmField public val `f$2`: Function0<*>,
    @JvmField public val `f$0`: Int,
    @JvmField public val `f$3`: Int,
    @JvmField public val `$r8$classId`: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor fixes the selector to 0 and reorders its inputs: the leading integer
     * becomes f$0 and the trailing one f$3. For example, (2, f, g, 9) later calls the host target
     * with 2, f, g, 9.
     */
    public constructor(
        i: Int,
        function: Function1<*, *>,
        function1: Function0<*>,
        i1: Int,
    ) : this(function, function1, i, i1, 0)

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val function = `f$2`
                val i = `f$3`
                HostStreamScreenKt.`$r8$lambda$2lsHD_Fo3Rm4nvGKWJsZ2_X67pA`(`f$0`, `f$1`, function, i, composer,
                    intValue)
            }
            // Uses the same argument order as branch 0; only the target method differs.
            1 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val function = `f$1`
                val i = `f$0`
                val i1 = `f$3`
                CivQuizScreenKt.`$r8$lambda$AR_cQBSXEPbLAVp1_oAnF1w8Av0`(i, function, `f$2`, i1, composer,
                    intValue)
            }
            else -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val function = `f$1`
                val i = `f$0`
                val i1 = `f$3`
                CivQuizScreenKt.`$r8$lambda$cUk2mDA2Wx5DRRbwomqcS2ZhFJo`(i, function, `f$2`, i1, composer,
                    intValue)
            }
        }
    }
}
