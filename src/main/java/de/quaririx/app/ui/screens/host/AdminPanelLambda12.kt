/*
 * Holds up to seven captured values for one of three host-screen callbacks and forwards them to
 * that callback, together with the single call argument. Each public constructor fixes the variant
 * id and packs its arguments into seven shared slots in its own order. invoke unpacks the slots
 * again and casts the three multi-purpose slots back to the types that variant stored.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor is private, so the id can only be 0, 1 or 2, as set by the three
 * secondary constructors below.
 */
class AdminPanelLambda12 private constructor(
    private val classId: Int,
    private val slot0: SnapshotStateList<*>?,
    private val slot1: CoroutineScope?,
    private val slot2: MutableState<*>?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
    private val slot6: StreamSession?
) : Function1<Any?, Any?> {

    /**
     * Variant 0 stores its arguments in slot0 to slot6 in parameter order, and invoke passes them
     * back in that same order, followed by the Uri argument.
     */
    constructor(
        list: SnapshotStateList<*>?,
        scope: CoroutineScope?,
        state: MutableState<*>?,
        viewModel: HostAdminPanelViewModel?,
        context: Context?,
        state2: MutableState<*>?,
        session: StreamSession?
    ) : this(
        0,
        list, scope, state, viewModel, context, state2, session
    )

    /**
     * Variant 2: list, scope, state, list2, list3, items and session fill slot0 to slot6 in that
     * order, so slot5 carries the plain List that the final invoke branch reads back.
     */
    constructor(
        items: List<*>?,
        list: SnapshotStateList<*>?,
        state: MutableState<*>?,
        scope: CoroutineScope?,
        session: StreamSession?,
        list2: SnapshotStateList<*>?,
        list3: SnapshotStateList<*>?
    ) : this(
        2,
        list, scope, state, list2, list3, items, session
    )

    /**
     * Variant 1 stores list1 in slot5 and list2 and list3 in slot3 and slot4. invoke then passes
     * scope, list, list1, session, list2, list3 and state, the same order this constructor takes.
     */
    constructor(
        scope: CoroutineScope?,
        list: SnapshotStateList<*>?,
        list1: SnapshotStateList<*>?,
        session: StreamSession?,
        list2: SnapshotStateList<*>?,
        list3: SnapshotStateList<*>?,
        state: MutableState<*>?
    ) : this(
        1,
        list, scope, state, list2, list3, list1, session
    )

    /**
     * Builds only variant 1; variants 0 and 2 are reached through their constructors.
     */
    companion object {
        @JvmStatic
        fun create(
            scope: CoroutineScope?,
            list: SnapshotStateList<*>?,
            list1: SnapshotStateList<*>?,
            session: StreamSession?,
            list2: SnapshotStateList<*>?,
            list3: SnapshotStateList<*>?,
            state: MutableState<*>?
        ) = AdminPanelLambda12(scope, list, list1, session, list2, list3, state)
    }

    override fun invoke(p0: Any?): Any? {
        return when (classId) {
            0 -> AdminPanelKt.`$r8$lambda$7bYg9iOFoh6RCsIUtrEPjC9dzic`(
                slot0,
                slot1,
                slot2,
                slot3 as HostAdminPanelViewModel?,
                slot4 as Context?,
                slot5 as MutableState<*>?,
                slot6,
                p0 as Uri?
            )
            1 -> HostStreamScreenKt.`$r8$lambda$pef4gdbs602xqnhrgFQ1YZmWiTo`(
                slot1,
                slot0,
                slot5 as SnapshotStateList<*>?,
                slot6,
                slot3 as SnapshotStateList<*>?,
                slot4 as SnapshotStateList<*>?,
                slot2,
                p0 as GuestCamRequest?
            )
            else -> HostStreamScreenKt.`$r8$lambda$YQ0aQEy3O7Y34gcj6O0P19ndAls`(
                slot5 as List<*>?,
                slot0,
                slot2,
                slot1,
                slot6,
                slot3 as SnapshotStateList<*>?,
                slot4 as SnapshotStateList<*>?,
                p0 as LazyListScope?
            )
        }
    }
}
