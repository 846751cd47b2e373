/*
 * Packs four captured values of differing types into untyped slots and, on invoke, casts each slot
 * and the argument back to what the chosen body needs. Each typed constructor fixes an id and
 * places its values in the slots that body reads, so constructor and invoke must agree on slot
 * order. The general five-argument constructor relies on the caller to pass the right types for
 * its id. A mismatch only shows up later, as a ClassCastException inside invoke.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; classId selects which body runs and how the four captured values are read.
class HostStreamScreenLambda118 : Function1<Any?, Any?> {
    @JvmField val classId: Int
    /**
     * Slot names refer to position only. What each slot holds depends on classId: first is a
     * CoroutineScope for ids 0, 1 and 4, a MutableLongState for id 2 and a String for id 3.
     */
    @JvmField val second: Any?
    @JvmField val first: Any?
    @JvmField val fourth: Any?
    @JvmField val third: Any?

    constructor(state: State<*>, scope: CoroutineScope, session: StreamSession, snackbarHostState: SnackbarHostState) {
        // The State goes in second and the scope in first, matching the order in which
        // adminViewerTabLambda2's branch reads them.
        this.classId = 1
        this.second = state
        this.first = scope
        this.fourth = session
        this.third = snackbarHostState
    }

    constructor(session: StreamSession, longState: MutableLongState, state: MutableState<*>, otherState: MutableState<*>) {
        // The session goes in fourth and the MutableLongState in first, as the id-2 branch reads
        // them.
        this.classId = 2
        this.fourth = session
        this.first = longState
        this.second = state
        this.third = otherState
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, session: StreamSession, context: Context) {
        // The Context is stored in third, which the fallback branch casts back to Context.
        this.classId = 4
        this.first = scope
        this.second = state
        this.fourth = session
        this.third = context
    }

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> hostStreamLambda23(
                first as CoroutineScope,
                second as MutableState<*>,
                third as MutableState<*>,
                fourth as StreamSession,
                arg as HostGuestCamLayer
            )
            1 -> adminViewerTabLambda2(
                second as State<*>,
                first as CoroutineScope,
                fourth as StreamSession,
                third as SnackbarHostState,
                arg as LazyListScope
            )
            2 -> {
                val checked = arg as Boolean
                streamSettingsSheetLambda4(
                    fourth as StreamSession,
                    first as MutableLongState,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    checked
                )
            }
            // None of the typed constructors or factories here produce id 3. It comes only from
            // the general constructor, given a String, a List, a LansiUiAssets and a State.
            3 -> premiumLiveMaskOverlayLambda(
                first as String,
                second as List<*>,
                third as LansiUiAssets,
                fourth as State<*>,
                arg as DrawScope
            )
            else -> {
                // Every id outside 0 to 3 lands here, so an unexpected id is read with the id-4
                // slot layout.
                val checked = arg as Boolean
                hostStreamLambda6(
                    first as CoroutineScope,
                    second as MutableState<*>,
                    fourth as StreamSession,
                    third as Context,
                    checked
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(
            state: MutableState<*>,
            scope: CoroutineScope,
            otherState: MutableState<*>,
            session: StreamSession
        ): HostStreamScreenLambda118 {
            // The arguments are reordered so scope lands in first, state in second, otherState in
            // third and session in fourth, matching what the id-0 branch reads.
            return HostStreamScreenLambda118(scope, state, otherState, session, 0)
        }

        @JvmStatic
        fun create(
            scope: CoroutineScope,
            state: MutableState<*>,
            session: StreamSession,
            context: Context
        ): HostStreamScreenLambda118 {
            // Overloading by parameter types sends this call to the Context constructor, which
            // yields id 4.
            return HostStreamScreenLambda118(scope, state, session, context)
        }
    }
}
