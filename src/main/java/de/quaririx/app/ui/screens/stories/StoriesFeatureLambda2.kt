package de.quaririx.app.ui.screens.stories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.chats.einstellungen.chatEinstellungenLambda
import de.quaririx.app.ui.screens.community.liteCommunityLambda

// Dispatches to one of three LazyListScope content lambdas selected by classId.
class StoriesFeatureLambda2 private constructor(
    private val classId: Int,
    private val f0: Any?,
    private val f1: Any?,
    private val f2: Any?,
    private val f3: Any?,
    private val f4: Any?
) : Function1<LazyListScope, Any?> {
    @Suppress("UNCHECKED_CAST")
    constructor(
        own: Boolean,
        seen: MutableState<List<StoryGroup>>,
        heroVisible: State<Boolean>,
        stripCount: State<Int>,
        openIndex: MutableState<Int>
    ) : this(0, own, seen, heroVisible, stripCount, openIndex)

    /**
     * Slots are filled as own, erstellen, currentId, onHide, stories rather than in parameter
     * order, and branch 1 reads them back by those positions.
     */
    constructor(
        stories: List<StoryGroup>,
        currentId: String,
        own: Boolean,
        onHide: (StoryGroup) -> Unit,
        erstellen: MutableState<Boolean>
    ) : this(1, own, erstellen, currentId, onHide, stories)

    /**
     * onOpenModeration is stored in f4, and the delete and leave callbacks in f2 and f3. The else
     * branch passes f1, f4, f2, f3 to restore the declared order.
     */
    constructor(
        showBack: Boolean,
        onOpenDetail: () -> Unit,
        onOpenModeration: () -> Unit,
        onRequestDelete: () -> Unit,
        onRequestLeave: () -> Unit
    ) : this(2, showBack, onOpenDetail, onRequestDelete, onRequestLeave, onOpenModeration)

    /**
     * These casts are unchecked. Slot types are fixed only by the constructor that set classId, so
     * constructors and branches must change together.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyListScope): Any? = when (classId) {
        0 -> storiesFeatureLambdaGroup(
            f0 as Boolean,
            f1 as MutableState<Boolean>,
            f2 as State<Boolean>,
            f3 as State<Int>,
            f4 as MutableState<Int>,
            p1
        )
        1 -> chatEinstellungenLambda(
            f4 as List<StoryGroup>,
            f2 as String,
            f0 as Boolean,
            f3 as (StoryGroup) -> Unit,
            f1 as MutableState<Boolean>,
            p1
        )
        else -> liteCommunityLambda(
            f0 as Boolean,
            f1 as () -> Unit,
            f4 as () -> Unit,
            f2 as () -> Unit,
            f3 as () -> Unit,
            p1
        )
    }
}
