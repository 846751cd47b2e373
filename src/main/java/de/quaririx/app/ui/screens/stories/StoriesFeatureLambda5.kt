package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.StoryGroup

// Dispatches to one of three composable StoriesFeature lambdas selected by classId.
class StoriesFeatureLambda5(
    private val list: List<StoryGroup>,
    private val index: Int,
    private val function: (StoryGroup) -> Unit,
    private val function1: () -> Unit,
    private val count: Int,
    private val classId: Int
) : Function2<Composer, Int, Any?> {
    /**
     * Every branch gets the same five captured values plus the Composer and p2. Any classId above
     * 1 selects C.
     */
    override fun invoke(p1: Composer, p2: Int): Any? = when (classId) {
        0 -> storiesFeatureLambdaA(list, index, function, function1, count, p1, p2)
        1 -> storiesFeatureLambdaB(list, index, function, function1, count, p1, p2)
        else -> storiesFeatureLambdaC(list, index, function, function1, count, p1, p2)
    }
}
