package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All eight menu entries receive the same six captured values, so classId alone decides which
 * entry's handler runs.
 */
internal class LiveModerationLambda3(
    private val zugang: LiveModZugang,
    private val s: String,
    private val state: MutableState<String?>,
    private val context: Context,
    private val flag: AtomicBoolean,
    private val state1: State<String?>,
    private val classId: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Ids 0 to 6 map to the first through seventh entries. 7 and every id outside that range
        // run the eighth.
        return when (classId) {
            0 -> LiveModerationKt.onFirstModMenuEntry(zugang, s, state, context, flag, state1)
            1 -> LiveModerationKt.onSecondModMenuEntry(zugang, s, state, context, flag, state1)
            2 -> LiveModerationKt.onThirdModMenuEntry(zugang, s, state, context, flag, state1)
            3 -> LiveModerationKt.onFourthModMenuEntry(zugang, s, state, context, flag, state1)
            4 -> LiveModerationKt.onFifthModMenuEntry(zugang, s, state, context, flag, state1)
            5 -> LiveModerationKt.onSixthModMenuEntry(zugang, s, state, context, flag, state1)
            6 -> LiveModerationKt.onSeventhModMenuEntry(zugang, s, state, context, flag, state1)
            else -> LiveModerationKt.onEighthModMenuEntry(zugang, s, state, context, flag, state1)
        }
    }
}
