package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private so that only the two public constructors set classId, and each keeps
 * payload matched to its branch.
 */
internal class LiveModerationLambda22 private constructor(
    private val context: Context,
    private val payload: Any?,
    private val flag: AtomicBoolean,
    private val state: MutableState<Boolean>,
    private val state1: State<String?>,
    private val classId: Int,
) : (Boolean, String?) -> Unit {
    constructor(context: Context, s: String, flag: AtomicBoolean, state: MutableState<Boolean>, state1: State<String?>) :
        this(context, s, flag, state, state1, 0)

    // The second extra state is kept where the first variant keeps its string.
    constructor(context: Context, flag: AtomicBoolean, state: MutableState<Boolean>, state1: State<String?>, state2: State<*>) :
        this(context, state2, flag, state, state1, 1)

    /**
     * p1 and p2 are forwarded unchanged. payload is cast back to what its constructor stored, so
     * classId and payload must stay paired.
     */
    override operator fun invoke(p1: Boolean, p2: String?) {
        return when (classId) {
            0 -> LiveModerationKt.onModZugangResult(context, payload as String, flag, state, state1, p1, p2)
            else -> LiveModerationKt.LiveModBeendenFrage4.onBeendenResult(context, flag, state, state1, payload as State<DataStoreState<AuthStore>>, p1, p2)
        }
    }
}
