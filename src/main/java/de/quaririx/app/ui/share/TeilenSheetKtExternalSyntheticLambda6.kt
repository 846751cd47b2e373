package de.quaririx.app.ui.share

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel
import de.quaririx.app.ui.screens.socialagent.socialAgentAction

import kotlinx.coroutines.CoroutineScope

/** No-argument callback with ten captured values; [classId] selects which lambda body runs. */
class TeilenSheetKtExternalSyntheticLambda6 : Function0<Any?> {
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val third: MutableState<*>
    /**
     * third, ninth and tenth are MutableState in both overloads, so they are typed here and passed
     * without casts.
     */
    @JvmField val ninth: MutableState<*>
    @JvmField val tenth: MutableState<*>
    @JvmField val eighth: Any?
    @JvmField val second: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?

    constructor(
        first: SocialAgentViewModel,
        third: MutableState<*>,
        ninth: MutableState<*>,
        tenth: MutableState<*>,
        eighth: MutableState<*>,
        second: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
    ) {
        // socialAgentAction receives the slots in this constructor's parameter order, not in the
        // order of the slot names.
        this.classId = 1
        this.first = first
        this.third = third
        this.ninth = ninth
        this.tenth = tenth
        this.eighth = eighth
        this.second = second
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    constructor(
        first: () -> Unit,
        second: CoroutineScope,
        third: MutableState<*>,
        fourth: TeilenViewModel,
        fifth: TeilenZiel,
        sixth: String,
        seventh: String,
        eighth: () -> Unit,
        ninth: MutableState<*>,
        tenth: MutableState<*>,
    ) {
        // The share overload always gives body 0 and the other overload always gives 1, so classId
        // only ever holds 0 or 1.
        this.classId = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.ninth = ninth
        this.tenth = tenth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // sixth and seventh are Strings only under body 0; under body 1 they are MutableState.
        return when (classId) {
            0 -> teilenZielSenden(
                first as () -> Unit, second as CoroutineScope, third, fourth as TeilenViewModel,
                fifth as TeilenZiel, sixth as String, seventh as String, eighth as () -> Unit, ninth, tenth
            )
            else -> socialAgentAction(
                first as SocialAgentViewModel, third, ninth, tenth, eighth as MutableState<*>,
                second as MutableState<*>, fourth as MutableState<*>, fifth as MutableState<*>,
                sixth as MutableState<*>, seventh as MutableState<*>
            )
        }
    }
}
