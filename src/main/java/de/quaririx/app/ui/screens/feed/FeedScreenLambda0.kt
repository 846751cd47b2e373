package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.streams.streamCardItem
import de.quaririx.app.ui.screens.streams.streamsRoomItem

// One shared lambda class; classId selects the composable that is invoked.
class FeedScreenLambda0(
    val room: Room,
    val modifier: Modifier,
    val onClick: () -> Unit,
    val changedBits: Int,
    val changedBits2: Int,
    private val classId: Int,
) : Function2<Any, Any, Any?> {
    /**
     * Takes onClick before modifier. Both orders fill the same fields, so callers may use either.
     */
    constructor(
        room: Room,
        onClick: () -> Unit,
        modifier: Modifier,
        changedBits: Int,
        changedBits2: Int,
        classId: Int,
    ) : this(
        room,
        modifier,
        onClick,
        changedBits,
        changedBits2,
        classId,
    )

    /**
     * p1 must be the Composer and p2 an Int, or the casts throw. Any classId above 2 renders
     * streamsRoomItem.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any? =
        when (classId) {
            0 -> feedRoomItem(room, modifier, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
            1 -> feedRoomRow(room, modifier, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
            2 -> streamCardItem(room, modifier, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
            else -> streamsRoomItem(room, modifier, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
        }
}
