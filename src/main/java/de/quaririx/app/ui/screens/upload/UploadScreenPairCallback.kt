/*
 * Packs two two-argument callbacks into one class: each constructor fixes classId and fills the
 * shared slots, and invoke casts the slots back to the types its case expects. Case 0 re-runs the
 * upload source panel composable with the composer and change flags that Compose passes in, while
 * case 1 forwards a feed card visibility change together with its optional index. What a slot
 * means depends on classId, so a slot filled by one constructor must be read with the same type by
 * the matching case.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import de.quaririx.app.ui.screens.watch.onFeedCardVisibilityChanged
import kotlinx.coroutines.CoroutineScope

// Zwei-Argument-Callbacks: Neuaufbau des Quellen-Panels (classId 0)
// bzw. Feed-Karten-Rückmeldung (classId 1).
class UploadScreenPairCallback : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 0 for the source panel, 1 for the feed card.
     */
    val classId: Int
    val first: Any?
    val callback: Function1<*, *>
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val number: Int

    constructor(
        state: UploadUiState,
        callback: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function0<*>,
        function3: Function1<*, *>,
        function4: Function1<*, *>,
        function5: Function1<*, *>,
        number: Int,
    ) {
        classId = 0
        first = state
        this.callback = callback
        third = function1
        fourth = function2
        fifth = function3
        sixth = function4
        seventh = function5
        this.number = number
    }

    /**
     * Fills the slots in a different order than its parameters: state goes into seventh and state1
     * into fourth, and invoke reads them back as the seventh and eighth arguments of
     * onFeedCardVisibilityChanged.
     */
    constructor(
        text: String,
        callback: Function1<*, *>,
        scope: CoroutineScope,
        text1: String,
        model: StreamFeedViewModel,
        number: Int,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) {
        classId = 1
        first = text
        this.callback = callback
        third = scope
        fifth = text1
        sixth = model
        this.number = number
        seventh = state
        fourth = state1
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                val function = seventh as Function1<*, *>
                val i = number
                recomposeUploadSourcePanel(
                    first as UploadUiState,
                    callback,
                    third as Function1<*, *>,
                    fourth as Function0<*>,
                    fifth as Function1<*, *>,
                    sixth as Function1<*, *>,
                    function,
                    i,
                    composer,
                    intValue,
                )
            }
            else -> {
                val booleanValue = o as Boolean
                // The second argument may be null here, unlike case 0, where it is cast to a
                // non-null Int.
                val integer = o1 as Int?
                val state = seventh as MutableState<*>
                val state1 = fourth as MutableState<*>
                onFeedCardVisibilityChanged(
                    first as String,
                    callback,
                    third as CoroutineScope,
                    fifth as String,
                    sixth as StreamFeedViewModel,
                    number,
                    state,
                    state1,
                    booleanValue,
                    integer,
                )
            }
        }
    }
}
