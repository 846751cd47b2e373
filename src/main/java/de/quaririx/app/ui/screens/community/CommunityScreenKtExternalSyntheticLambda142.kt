package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer

import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.Room

// Routes invoke() to the lambda body chosen by classId; the captured values are cast to that body's types.
class CommunityScreenKtExternalSyntheticLambda142(
    val captured: Any?,
    val function: Function<*>,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Composer and Int are cast before branching and apply to every id.
        val composer = o as Composer
        val intValue = o1 as Int
        // captured and function are cast per branch, so their types must match classId: Room, gift
        // overlay, feed item, slot function or list; any id above 3 is treated as a list.
        return when (classId) {
            0 -> recomposeRoom(captured as Room, function as Function0<*>, changed, composer, intValue)
            1 -> recomposeGiftOverlay(
                captured as CommunityGiftOverlay,
                function as Function0<*>,
                changed,
                composer,
                intValue
            )
            2 -> recomposeFeedItemWithAction(
                captured as CommunityFeedItem,
                function as Function2<*, *, *>,
                changed,
                composer,
                intValue
            )
            3 -> recomposeSlots(
                captured as Function4<*, *, *, *, *>,
                function as Function3<*, *, *, *>,
                changed,
                composer,
                intValue
            )
            else -> recomposeLiteList(captured as List<*>, function as Function1<*, *>, changed, composer, intValue)
        }
    }
}
