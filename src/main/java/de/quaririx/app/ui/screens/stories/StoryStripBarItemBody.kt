/*
 * Composes one story group's ring in a lazy list: the group at index p2 is checked against the
 * seen set, and StoryRing gets an action that stores that index in openIndex.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.StoryGroup

// Item content for each story group in StoryStripBar's itemsIndexed.
class StoryStripBarItemBody(
    private val items: List<*>,
    private val seen: State<Set<Int>>,
    private val openIndex: MutableState<Int?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val index = p2
        val group = items[index] as StoryGroup
        val allSeen = group.allSeen(seen.value)
        // Keyed on index, so the same action instance is reused across recompositions until this
        // item's index changes.
        val open = remember(index) { StoryStripBarOpenAction(index, openIndex) }
        StoryRing(group, allSeen, open)
    }
}
