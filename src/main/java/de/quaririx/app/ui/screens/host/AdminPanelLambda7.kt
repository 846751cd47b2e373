/*
 * Bundles up to five captured values with a handler for one incoming argument, so several host
 * screens can share one (Any?) -> Any? object. Each specialised constructor writes its parameters
 * into the five slots in a fixed, non-sequential order. The matching branch in invoke casts the
 * same slots to the same types and calls its handler with the argument last. Kinds 0, 2, 7 and the
 * fallback branch can only be built with the generic constructor, whose callers must place values
 * where those branches expect them.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.gifts.PlatformStickerPreset
import de.quaririx.app.ui.screens.shared.CoHostAnordnung
import kotlinx.coroutines.CoroutineScope

/**
 * Single-argument callback shared by several host screens; [kind] selects which
 * handler receives the argument together with the captured values.
 */
class AdminPanelLambda7 : (Any?) -> Any? {
    /**
     * Specialised constructors set 1, 3, 4, 5 or 6; any value not matched in invoke, including a
     * negative number, falls to the else branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        list: SnapshotStateList<*>,
        state: State<*>,
        scope: CoroutineScope,
        session: StreamSession,
        mutableState: MutableState<*>,
    ) {
        // The State goes into fourth and the MutableState into second, which is where branch 1
        // casts them back.
        kind = 1
        first = list
        fourth = state
        third = scope
        fifth = session
        second = mutableState
    }

    constructor(
        firstList: SnapshotStateList<*>,
        scope: CoroutineScope,
        secondList: SnapshotStateList<*>,
        session: StreamSession,
        thirdList: SnapshotStateList<*>,
    ) {
        // The lists fill first, second and fourth, so the third list parameter ends up in fourth,
        // matching what branch 4 reads as lastList.
        kind = 4
        first = firstList
        third = scope
        second = secondList
        fifth = session
        fourth = thirdList
    }

    constructor(
        model: HostStreamViewModel,
        session: StreamSession,
        scope: CoroutineScope,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) {
        // For example the second MutableState lands in fourth, and branch 3 passes it as the fifth
        // argument of onStickerPresetSelected.
        kind = 3
        first = model
        fifth = session
        third = scope
        second = firstState
        fourth = secondState
    }

    /**
     * Stores slots in parameter order under a caller-chosen kind with no type checks, so a wrong
     * type only shows up as a ClassCastException when invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        scope: CoroutineScope,
        mutableState: MutableState<*>,
        session: StreamSession,
        state: State<*>,
        context: Context,
    ) {
        // Here first holds a read-only State and fourth the Context, while in other kinds those
        // slots hold lists or models.
        kind = 6
        third = scope
        second = mutableState
        fifth = session
        first = state
        fourth = context
    }

    constructor(
        scope: CoroutineScope,
        firstList: SnapshotStateList<*>,
        session: StreamSession,
        secondList: SnapshotStateList<*>,
        state: MutableState<*>,
    ) {
        // The MutableState goes into second and the second list into fourth, matching the argument
        // order branch 5 passes to onGuestCamRequest.
        kind = 5
        third = scope
        first = firstList
        fifth = session
        fourth = secondList
        second = state
    }

    /**
     * Casts to function types such as () -> Unit check only that the value is a function taking
     * that many arguments, not its parameter or return types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 1 and 7 take the argument as a LazyListScope and pass it as the
                // handler's last parameter.
                val listScope = argument as LazyListScope
                val scope = third as CoroutineScope
                // fourth must hold a HostAdminPanelViewModel here, which only the generic
                // constructor can arrange.
                val model = fourth as HostAdminPanelViewModel
                return adminModelListItems(
                    first as SnapshotStateList<*>,
                    second as MutableState<*>,
                    scope,
                    model,
                    fifth as StreamSession,
                    listScope,
                )
            }
            1 -> {
                val listScope = argument as LazyListScope
                val session = fifth as StreamSession
                return adminSessionListItems(
                    first as SnapshotStateList<*>,
                    fourth as State<*>,
                    third as CoroutineScope,
                    session,
                    second as MutableState<*>,
                    listScope,
                )
            }
            2 -> {
                // Kind 2 comes only from the generic constructor and needs first to be a
                // BattleViewModel and third a two-argument function.
                val text = argument as String
                val model = first as BattleViewModel
                val onResult = third as Function2<*, *, *>
                val onDone = fourth as () -> Unit
                return onBattleLobbyText(model, second as MutableState<*>, onResult, onDone, fifth as State<*>, text)
            }
            3 -> {
                val preset = argument as PlatformStickerPreset
                return onStickerPresetSelected(
                    first as HostStreamViewModel,
                    fifth as StreamSession,
                    third as CoroutineScope,
                    second as MutableState<*>,
                    fourth as MutableState<*>,
                    preset,
                )
            }
            4 -> {
                val lastList = fourth as SnapshotStateList<*>
                val event = argument as HandRaisedEvent
                val firstList = first as SnapshotStateList<*>
                val session = fifth as StreamSession
                return onHandRaised(
                    firstList,
                    third as CoroutineScope,
                    second as SnapshotStateList<*>,
                    session,
                    lastList,
                    event,
                )
            }
            5 -> {
                val request = argument as GuestCamRequest
                val session = fifth as StreamSession
                val list = fourth as SnapshotStateList<*>
                return onGuestCamRequest(
                    third as CoroutineScope,
                    first as SnapshotStateList<*>,
                    session,
                    list,
                    second as MutableState<*>,
                    request,
                )
            }
            6 -> {
                val anordnung = argument as CoHostAnordnung
                val session = fifth as StreamSession
                val state = first as State<*>
                return onCoHostAnordnungSelected(
                    third as CoroutineScope,
                    second as MutableState<*>,
                    session,
                    state,
                    fourth as Context,
                    anordnung,
                )
            }
            7 -> {
                // Kind 7 requires fifth to be a LiveTool and second through fourth to be ArrayList
                // instances, not just any List.
                val tool = fifth as LiveTool
                val listScope = argument as LazyListScope
                return liveToolListItems(
                    first as List<*>,
                    second as ArrayList<*>,
                    third as ArrayList<*>,
                    fourth as ArrayList<*>,
                    tool,
                    listScope,
                )
            }
            else -> {
                // Reached for every kind not listed above; the argument is taken as a Context and
                // first as a String.
                val context = argument as Context
                val firstAction = third as () -> Unit
                val secondAction = fourth as () -> Unit
                return onOrbitDuellContext(
                    first as String,
                    second as MutableState<*>,
                    firstAction,
                    secondAction,
                    fifth as MutableState<*>,
                    context,
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(
            firstList: SnapshotStateList<*>,
            scope: CoroutineScope,
            secondList: SnapshotStateList<*>,
            session: StreamSession,
            thirdList: SnapshotStateList<*>,
        ): AdminPanelLambda7 = AdminPanelLambda7(firstList, scope, secondList, session, thirdList)

        @JvmStatic
        fun create(
            model: HostStreamViewModel,
            session: StreamSession,
            scope: CoroutineScope,
            firstState: MutableState<*>,
            secondState: MutableState<*>,
        ): AdminPanelLambda7 = AdminPanelLambda7(model, session, scope, firstState, secondState)

        @JvmStatic
        fun create(
            scope: CoroutineScope,
            firstList: SnapshotStateList<*>,
            session: StreamSession,
            secondList: SnapshotStateList<*>,
            state: MutableState<*>,
        ): AdminPanelLambda7 = AdminPanelLambda7(scope, firstList, session, secondList, state)
    }
}
