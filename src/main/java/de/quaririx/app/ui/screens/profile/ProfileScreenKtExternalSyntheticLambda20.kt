/*
 * Captures a Context and a String, and on invoke passes both, context first, to one of two
 * functions. Selector 0 picks the ProfileScreenKt target, and any other value picks the nested
 * PublicProfileScreenKt one.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context

class `ProfileScreenKt$$ExternalSyntheticLambda20`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Context,
    @JvmField val `f$1`: String
) : Function0<Any?> {

    override fun invoke(): Any? {
        val context = `f$0`
        val str = `f$1`
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$Bxcz6Vsm1YYXvzXwpgdDCXV0lYw`(context, str)
            else -> `PublicProfileScreenKt$PublicProfileScreen$20$2$3`.`$r8$lambda$6ifAcSiUjtvGEBywR_JJXvGy9SE`(context, str)
        }
    }
}
