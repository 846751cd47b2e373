package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.StoryGroup

// Dispatches to one of the StoriesFeature lambdas selected by classId.
class StoriesFeatureLambda1(
    private val state: Any,
    private val classId: Int
) : Function0<Any?> {
    /**
     * The state must have the type its classId branch expects, and any classId other than 0, 1 or
     * 2 treats it as () -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (classId) {
        1 -> {
            (state as MutableState<Boolean>).value = true
            Unit
        }
        2 -> storiesFeatureLambda2(state as MutableState<Int>)
        0 -> storiesFeatureLambda0(state as MutableState<StoryGroup?>)
        else -> storyViewerLambda3(state as Function0<Unit>)
    }
}
