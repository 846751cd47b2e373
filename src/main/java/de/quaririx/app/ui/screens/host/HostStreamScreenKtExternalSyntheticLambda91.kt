/*
 * Captures three mutable states and exposes them as a one-argument function. Id 0 expects a
 * StreamAudienceTab and calls a host-screen method, while any other id expects a LazyListScope and
 * calls a stream-setup method. In both calls the three states come before the argument.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.stream.StreamAudienceTab

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda91`(
    @JvmField public val `f$0`: MutableState<*>,
    @JvmField public val `f$1`: MutableState<*>,
    @JvmField public val `f$2`: MutableState<*>,
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val tab = p0 as StreamAudienceTab
                HostStreamScreenKt.`$r8$lambda$HpeZMzJwDSwQljUimnDaLpMRJ98`(`f$0`, `f$1`, `f$2`, tab)
            }
            else -> {
                // Every id other than 0 casts to LazyListScope, so passing a tab to such an
                // instance fails here.
                val scope = p0 as LazyListScope
                StreamSetupScreenKt.`$r8$lambda$jv_L6zBjipOIZojpEhYR6uziITY`(`f$0`, `f$1`, `f$2`, scope)
            }
        }
    }

    /**
     * The single factory fixes the id to 0, so instances built through it always take the tab
     * path; the LazyListScope path needs the constructor.
     */
    public companion object {
        @JvmStatic
        public fun create(
            state: MutableState<*>,
            state1: MutableState<*>,
            state2: MutableState<*>,
        ): `HostStreamScreenKt$$ExternalSyntheticLambda91` {
            return `HostStreamScreenKt$$ExternalSyntheticLambda91`(state, state1, state2, 0)
        }
    }

}
