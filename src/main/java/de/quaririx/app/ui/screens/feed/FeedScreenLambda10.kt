package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.watch.live.liveLeisteItem

// item holds a Room for classId 0 and a content lambda for classId 1.
class FeedScreenLambda10 private constructor(
    private val item: Any,
    private val index: Int,
    private val key: Long,
    private val changedBits: Int,
    private val classId: Int,
) : Function2<Any, Any, Any?> {
    /**
     * The content form fixes classId to 1, so invoke treats item as the content lambda. Key comes
     * before index here, unlike the Room form.
     */
    constructor(
        key: Long,
        index: Int,
        content: Function2<*, *, Unit>,
        changedBits: Int,
    ) : this(
        content,
        index,
        key,
        changedBits,
        1,
    )

    constructor(item: Room, index: Int, key: Long, changedBits: Int) : this(
        item as Any,
        index,
        key,
        changedBits,
        0,
    )

    /**
     * Only the two public constructors set classId, so the cast on item matches what each one
     * stored.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any? =
        when (classId) {
            0 -> feedRoomIndexed(
                item as Room,
                index,
                key,
                changedBits,
                p1 as Composer,
                p2 as Int,
            )
            else -> liveLeisteItem(
                key,
                index,
                item as Function2<Composer, Int, Unit>,
                changedBits,
                p1 as Composer,
                p2 as Int,
            )
        }
}
