/*
 * Captures three strings, a long, a Modifier and an integer, and exposes them as a function of a
 * Composer and an Int, the form a composable content block takes. Each branch forwards the six
 * captured values in f$0 to f$5 order, then the composer and the int. The branches differ only in
 * target: the host screen, the host submenu file or the civ home screen.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.universe.CivHomeScreenKt

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda6`(
    i: Int,
    i1: Int,
    l: Long,
    modifier: Modifier,
    s: String,
    s1: String,
    s2: String,
) : Function2<Any?, Any?, Any?> {
    /**
     * Parameter order does not match field order. The constructor call (3, 1, 10L, m, "a", "b",
     * "c") sets the selector to 1 and later passes "a", "b", "c", 10, m and 3 to the submenu
     * target.
     */
    @JvmField public val `$r8$classId`: Int = i1
    @JvmField public val `f$0`: String = s
    @JvmField public val `f$1`: String = s1
    @JvmField public val `f$2`: String = s2
    @JvmField public val `f$3`: Long = l
    @JvmField public val `f$4`: Modifier = modifier
    @JvmField public val `f$5`: Int = i

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val modifier = `f$4`
                val i = `f$5`
                HostStreamScreenKt.`$r8$lambda$yYII3OflhZNrdO9E3o4wUGKZ5oM`(`f$0`, `f$1`, `f$2`, `f$3`, modifier, i,
                    composer, intValue)
            }
            1 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val modifier = `f$4`
                val i = `f$5`
                HostUntermenuesKt.`$r8$lambda$iEblRzdIS2Yzrm4XhSeDXSeVmqU`(`f$0`, `f$1`, `f$2`, `f$3`, modifier, i,
                    composer, intValue)
            }
            else -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val modifier = `f$4`
                val i = `f$5`
                // Any selector other than 0 or 1 reaches the civ home target.
                CivHomeScreenKt.`$r8$lambda$QzEWy3MzOFEmiOMVr2WLWnTFQRo`(`f$0`, `f$1`, `f$2`, `f$3`, modifier, i,
                    composer, intValue)
            }
        }
    }
}
