/*
 * Holds twelve captured slots and a case number, and fills a lazy list when it is called with a
 * LazyListScope. The constructor that is used sets the case number to 0, 1 or 2. Each constructor
 * also places its arguments in the slots in its own order. [invoke] reads the slots back in the
 * order the matching list-building function needs and passes the scope last.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.community.CommunityUiState
import de.quaririx.app.ui.screens.community.communityFeedItems
import de.quaririx.app.ui.screens.community.posts.CpActions
import de.quaririx.app.ui.screens.community.posts.CpUiState
import de.quaririx.app.ui.screens.community.posts.communityPostItems
import kotlinx.coroutines.CoroutineScope

/** Shared holder for three list-content lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda24 : Function1<Any?, Any?> {
    /**
     * Set only by the constructors, to 0, 1 or 2, and never changed, because it is a val.
     */
    val classId: Int
    /**
     * The twelve slots have no fixed meaning; what each one holds depends on which constructor set
     * classId.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?
    val ninth: Any?
    val tenth: Any?
    val eleventh: Any?
    val twelfth: Any?

    constructor(
        state: MutableState<*>, list: List<*>, state1: MutableState<*>,
        state2: MutableState<*>, scope: CoroutineScope, model: HostAdminPanelViewModel, session: StreamSession,
        state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>, state7: MutableState<*>,
    ) {
        classId = 0
        first = state
        second = list
        third = state1
        fourth = state2
        fifth = scope
        sixth = model
        seventh = session
        eighth = state3
        ninth = state4
        tenth = state5
        eleventh = state6
        twelfth = state7
    }

    /**
     * function7 to function10 go into second, fifth, sixth and seventh, out of parameter order.
     * Branch 1 reads them back in that order, so communityFeedItems still gets state followed by
     * function through function10 as listed here.
     */
    constructor(
        state: CommunityUiState, function: Function1<*, *>, function1: Function1<*, *>,
        function2: Function1<*, *>, function3: Function1<*, *>, function4: Function1<*, *>, function5: Function1<*, *>, function6: Function1<*, *>,
        function7: Function1<*, *>, function8: Function1<*, *>, function9: Function1<*, *>, function10: Function2<*, *, *>,
    ) {
        classId = 1
        first = state
        third = function
        fourth = function1
        eighth = function2
        ninth = function3
        tenth = function4
        eleventh = function5
        twelfth = function6
        second = function7
        fifth = function8
        sixth = function9
        seventh = function10
    }

    /**
     * Spreads the arguments over the slots in a mixed order, for example state2 in first and state
     * in third. Branch 2 reverses this mapping, so communityPostItems receives state, list,
     * function and so on through state2 in the order of these parameters.
     */
    constructor(
        state: CpUiState, list: List<*>, function: Function0<*>, function1: Function1<*, *>,
        function2: Function1<*, *>, function3: Function0<*>, actions: CpActions, function4: Function1<*, *>, function5: Function1<*, *>,
        function6: Function1<*, *>, state1: State<*>, state2: MutableState<*>,
    ) {
        classId = 2
        third = state
        second = list
        fourth = function
        eighth = function1
        ninth = function2
        tenth = function3
        eleventh = actions
        twelfth = function4
        fifth = function5
        sixth = function6
        seventh = state1
        first = state2
    }

    /**
     * Every case casts p1 to LazyListScope and passes it as the last argument. Any slot holding a
     * value of another type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val LazyColumn = p1 as LazyListScope
                val state = tenth as MutableState<*>
                val state1 = eleventh as MutableState<*>
                adminPanelSections(first as MutableState<*>, second as List<*>,
                        third as MutableState<*>, fourth as MutableState<*>, fifth as CoroutineScope, sixth as HostAdminPanelViewModel,
                        seventh as StreamSession, eighth as MutableState<*>, ninth as MutableState<*>, state, state1,
                        twelfth as MutableState<*>, LazyColumn)
            }
            1 -> {
                val LazyColumn2 = p1 as LazyListScope
                val state = first as CommunityUiState
                val function = fifth as Function1<*, *>
                val function1 = sixth as Function1<*, *>
                communityFeedItems(state, third as Function1<*, *>,
                        fourth as Function1<*, *>, eighth as Function1<*, *>, ninth as Function1<*, *>, tenth as Function1<*, *>, eleventh as Function1<*, *>,
                        twelfth as Function1<*, *>, second as Function1<*, *>, function, function1, seventh as Function2<*, *, *>, LazyColumn2)
            }
            else -> {
                val LazyColumn3 = p1 as LazyListScope
                val state = third as CpUiState
                val list = second as List<*>
                val function = sixth as Function1<*, *>
                val state1 = seventh as State<*>
                communityPostItems(state, list, fourth as Function0<*>,
                        eighth as Function1<*, *>, ninth as Function1<*, *>, tenth as Function0<*>, eleventh as CpActions, twelfth as Function1<*, *>,
                        fifth as Function1<*, *>, function, state1, first as MutableState<*>, LazyColumn3)
            }
        }
    }
}
