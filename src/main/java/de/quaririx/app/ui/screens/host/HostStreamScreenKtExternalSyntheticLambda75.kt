/*
 * Captures two strings, a Modifier and an integer, and exposes them as a function of a Composer
 * and an Int. Id 0 calls a host-screen method and every other id calls a universe-screen method.
 * Both receive f$0, f$1, f$2 and f$3, then the composer and the int.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.universe.UniverseScreenKt

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda75`(
    i: Int,
    i1: Int,
    modifier: Modifier,
    s: String,
    s1: String,
) : Function2<Any?, Any?, Any?> {
    /**
     * Field order differs from constructor order: the second parameter becomes the selector and
     * the first becomes f$3. For example, (7, 1, m, "x", "y") runs the universe branch with "x",
     * "y", m and 7.
     */
    @JvmField public val `$r8$classId`: Int = i1
    @JvmField public val `f$0`: String = s
    @JvmField public val `f$1`: String = s1
    @JvmField public val `f$2`: Modifier = modifier
    @JvmField public val `f$3`: Int = i

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val modifier = `f$2`
                val i = `f$3`
                HostStreamScreenKt.`$r8$lambda$HR4YCIUljDvFvK3LRt7fTV0E8oE`(`f$0`, `f$1`, modifier, i, composer,
                    intValue)
            }
            else -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                val modifier = `f$2`
                val i = `f$3`
                UniverseScreenKt.`$r8$lambda$JbuEdjVmuzT8Kznit8THqm9ti4I`(`f$0`, `f$1`, modifier, i, composer,
                    intValue)
            }
        }
    }
}
