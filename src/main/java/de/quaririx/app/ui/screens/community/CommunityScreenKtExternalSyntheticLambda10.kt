package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer

import de.quaririx.app.data.model.CommunityFeedItem

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda10(
    val item: CommunityFeedItem,
    val callback: Function1<*, *>,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Casts run before the branch is chosen, so wrong argument types fail for every classId;
        // any id but 0 takes the variant.
        val composer = o as Composer
        val intValue = o1 as Int
        return when (classId) {
            0 -> recomposeFeedItem(item, callback, changed, composer, intValue)
            else -> recomposeFeedItemVariant(item, callback, changed, composer, intValue)
        }
    }
}
