/*
 * Runs one of three no-argument calls, picked by classId, that hand captured Compose state holders
 * and values to a static function for the voice input bar, the host duet layer or the quiz screen.
 * Each constructor stores its arguments in slots laid out for its own branch, and invoke reads
 * each slot back with a matching cast, so both sides must change together.
 */
package de.quaririx.app.ui.screens.chats

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.host.BattleViewModel
import de.quaririx.app.ui.screens.host.HostDuettEbeneKt
import de.quaririx.app.ui.screens.universe.CivQuizScreenKt
import de.quaririx.app.ui.screens.universe.QuizQuestion

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda5 : Function0<Any?> {
    /**
     * Only the constructors set it, to 0, 1 or 2. Any value other than 0 or 1 reaches the
     * CivQuizScreen branch.
     */
    val classId: Int
    val first: Any?
    val state: MutableState<*>
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(context: Context, state: MutableState<*>, s: String, state1: MutableState<*>, state2: MutableLongState, state3: MutableState<*>) {
        this.classId = 0
        this.first = context
        this.state = state
        this.second = s
        this.third = state1
        this.fourth = state2
        this.fifth = state3
    }

    /**
     * Puts the map in second, the first MutableIntState in fifth and the second one in fourth,
     * which is the layout the default branch reads back.
     */
    constructor(question: QuizQuestion, list: List<*>, state: MutableIntState, map: SnapshotStateMap<*, *>, state1: MutableIntState, state2: MutableState<*>) {
        this.classId = 2
        this.first = question
        this.third = list
        this.fifth = state
        this.second = map
        this.fourth = state1
        this.state = state2
    }

    /**
     * Stores the list in first and the MediasoupSignaling in fifth, the same slots branch 1 casts
     * them from.
     */
    constructor(s: String, list: List<*>, model: BattleViewModel, signaling: MediasoupSignaling, function: Function1<*, *>, state: MutableState<*>) {
        this.classId = 1
        this.second = s
        this.first = list
        this.third = model
        this.fifth = signaling
        this.fourth = function
        this.state = state
    }

    /**
     * state is passed uncast in every branch while the other slots are cast, so a classId paired
     * with the wrong constructor throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val str = second as String
                val mutableState = third as MutableState<*>
                DMVoiceKt.`VoiceRecordInputBar$lambda$9`(first as Context, state, str, mutableState, fourth as MutableLongState, fifth as MutableState<*>)
            }
            1 -> HostDuettEbeneKt.`HostDuettEbene$lambda$15`(second as String, first as List<*>, third as BattleViewModel, fifth as MediasoupSignaling, fourth as Function1<*, *>, state)
            else -> CivQuizScreenKt.`CivQuizScreen$lambda$29`(first as QuizQuestion, third as List<*>, fifth as MutableIntState, second as SnapshotStateMap<*, *>, fourth as MutableIntState, state)
        }
    }
}
