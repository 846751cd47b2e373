/*
 * Combines two callbacks in one Function1: a renderer update and a comment keyboard action. The
 * constructor used decides which one runs. Both constructors fill the same shared fields with
 * different types. invoke casts those fields back and forwards them with p1 to updateRendererView
 * or onCommentKeyboardAction.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.livekit.android.renderer.TextureViewRenderer
import kotlinx.coroutines.CoroutineScope
import livekit.org.webrtc.RendererCommon

/** Holds the captures of two callbacks; [classId] selects which one [invoke] runs. */
class LiveKitNativeViewerLambda10 : Function1<Any?, Any?> {
    /**
     * Only the constructors set this: 0 for the renderer path and 1 for the keyboard path. invoke
     * sends any value other than 0 down the keyboard path.
     */
    val classId: Int
    val text: String
    val primary: Any?
    val secondary: Any?
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    /**
     * When classId is 1 this holds the () -> Unit callback, and when it is 0 it holds a
     * MutableState<String?>, so how it is read must follow classId.
     */
    val stateOrCallback: Any?
    val stateOrScope: Any?

    constructor(
        text: String,
        model: StreamFeedViewModel,
        extraText: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        function: () -> Unit,
        scope: CoroutineScope,
    ) {
        classId = 1
        this.text = text
        primary = model
        secondary = extraText
        firstState = state
        secondState = state1
        stateOrCallback = function
        stateOrScope = scope
    }

    constructor(
        type: RendererCommon.ScalingType,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        text: String,
        state3: State<*>,
        state4: MutableState<*>,
    ) {
        classId = 0
        primary = type
        firstState = state
        secondState = state1
        secondary = state2
        this.text = text
        stateOrScope = state3
        // state3 goes into stateOrScope and state4 into stateOrCallback, and invoke passes them to
        // updateRendererView in that same order.
        stateOrCallback = state4
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // If p1 is not a TextureViewRenderer, this cast throws ClassCastException. The
                // generic arguments in the state casts are erased, so those casts only check for
                // MutableState or State.
                val renderer = p1 as TextureViewRenderer
                val label = text
                val state = stateOrScope as State<Boolean?>
                return updateRendererView(
                    primary as RendererCommon.ScalingType,
                    firstState as MutableState<Boolean>,
                    secondState as MutableState<Boolean>,
                    secondary as MutableState<Boolean>,
                    label,
                    state,
                    stateOrCallback as MutableState<String?>,
                    renderer
                )
            }
            else -> {
                // The keyboard path expects p1 to be a KeyboardActionScope, and any other value
                // makes this cast throw.
                val scope = p1 as KeyboardActionScope
                val state = secondState as MutableState<Boolean>
                val function = stateOrCallback as () -> Unit
                return onCommentKeyboardAction(
                    text,
                    primary as StreamFeedViewModel,
                    secondary as String,
                    firstState as MutableState<String>,
                    state,
                    function,
                    stateOrScope as CoroutineScope,
                    scope
                )
            }
        }
    }
}
