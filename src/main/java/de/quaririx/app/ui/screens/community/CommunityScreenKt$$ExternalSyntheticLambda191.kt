package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Lambda class shared by several call sites; `$r8$classId` selects the target.
// Each constructor stores its captures in a different field layout.
class `CommunityScreenKt$$ExternalSyntheticLambda191` : Function0<Any?> {
    /**
     * A slot's type depends on classId. For example, f$1 holds a Context for classId 1, a
     * MutableState for 2, a String for 0, and a caller-supplied value for 3 and above.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: MutableState<*>?
    @JvmField val `f$1`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$5`: MutableState<*>?
    @JvmField val `$r8$classId`: Int

    /**
     * This layout fixes classId 1 with the context in f$1 and the first state in f$2. Branch 1
     * reads exactly these slots.
     */
    constructor(
        model: CommunityViewModel?,
        state: MutableState<*>?,
        context: Context?,
        scope: CoroutineScope?,
        state1: MutableState<*>?,
        state2: MutableLongState?
    ) {
        `$r8$classId` = 1
        `f$0` = model
        `f$2` = state
        `f$1` = context
        `f$4` = scope
        `f$3` = state1
        `f$5` = state2
    }

    /**
     * The caller picks the selector, but this layout fits only branch 3, which casts f$1 to
     * GuestInfo and f$3 to Context, and the else branch, which casts f$1 to State. With 0, 1 or 2,
     * slots would be cast to types they do not hold.
     */
    constructor(
        model: CommunityViewModel?,
        captured: Any?,
        context: Context?,
        scope: CoroutineScope?,
        state: MutableState<*>?,
        state1: MutableLongState?,
        i: Int
    ) {
        `$r8$classId` = i
        `f$0` = model
        `f$1` = captured
        `f$3` = context
        `f$4` = scope
        `f$2` = state
        `f$5` = state1
    }

    constructor(
        function3: Function3<*, *, *, *>?,
        str: String?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?
    ) {
        // Branch 0 layout: the captures fill f$0 through f$5 in parameter order.
        `$r8$classId` = 0
        `f$0` = function3
        `f$1` = str
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
    }

    constructor(
        function4: Function4<*, *, *, *, *>?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?
    ) {
        `$r8$classId` = 2
        `f$0` = function4
        `f$2` = state
        `f$3` = state1
        `f$4` = state2
        `f$5` = state3
        // The last state goes into f$1. Branch 2 passes f$1 as its final argument, so the target
        // still sees the constructor's parameter order.
        `f$1` = state4
    }

    override fun invoke(): Any? {
        val result: Any?
        when (`$r8$classId`) {
            0 -> result = CommunityScreenKt.`$r8$lambda$f3Ybh9y_LLwldioj1_VwhtBMkNQ`(
                `f$0` as Function3<*, *, *, *>?,
                `f$1` as String?,
                `f$2`,
                `f$3` as MutableState<*>?,
                `f$4` as MutableState<*>?,
                `f$5`
            )
            // This branch passes f$1 as the Context, while branches 3 and above read the Context
            // from f$3. The two layouts must not be mixed.
            1 -> result = `CommunityTableScreenKt$CommunityTableScreen$7$9$3`.`$r8$lambda$XkYAruXH4pq9vxfsqSWLYpXj3Kk`(
                `f$0` as CommunityViewModel?,
                `f$2`,
                `f$1` as Context?,
                `f$4` as CoroutineScope?,
                `f$3` as MutableState<*>?,
                `f$5` as MutableLongState?
            )
            2 -> result = CommunityScreenKt.`$r8$lambda$n9uq94VXkFlvUJJ57sIjm2eBv1M`(
                `f$0` as Function4<*, *, *, *, *>?,
                `f$2`,
                `f$3` as MutableState<*>?,
                `f$4` as MutableState<*>?,
                `f$5`,
                `f$1` as MutableState<*>?
            )
            3 -> result = CommunityTableScreenKt.`$r8$lambda$a5k0xMNd_wzdo9njEnRMBqV6EEI`(
                `f$0` as CommunityViewModel?,
                `f$1` as GuestInfo?,
                `f$3` as Context?,
                `f$4` as CoroutineScope?,
                `f$2`,
                `f$5` as MutableLongState?
            )
            else -> result = CommunityTableScreenKt.`$r8$lambda$wXUWlQgj_ikH9M4KVUPuh7EDM30`(
                `f$0` as CommunityViewModel?,
                `f$1` as State<*>?,
                `f$3` as Context?,
                `f$4` as CoroutineScope?,
                `f$2`,
                `f$5` as MutableLongState?
            )
        }
        return result
    }
}
