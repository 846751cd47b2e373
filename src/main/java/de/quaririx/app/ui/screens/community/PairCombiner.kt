/*
 * Casts two arguments by classId and passes them to a combining helper: 0 and 2 take Long and
 * String, 1 and 3 two Longs, 4 Int and Room, others guest and gift.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.Room

// Routes invoke() to the lambda body chosen by classId.
class PairCombiner(
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId) {
            0 -> combineIdAndText(o as Long, o1 as String)
            1 -> combineIds(o as Long, o1 as Long)
            2 -> joinIdAndText(o as Long, o1 as String)
            3 -> joinIds(o as Long, o1 as Long)
            4 -> combineIndexAndRoom(o as Int, o1 as Room)
            else -> combineGuestAndGift(o as GuestInfo, o1 as GiftEntry)
        }
    }
}
