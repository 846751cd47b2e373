package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer

import de.quaririx.app.data.model.Community

// Routes invoke() to the lambda body chosen by classId.
class CommunityScreenKtExternalSyntheticLambda147(
    val community: Community,
    val flag: Boolean,
    val callback: Function0<*>,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // All three branches take the same captured community, flag, callback and changed value;
        // ids other than 0 and 1 render the two-pane layout.
        return when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeCommunity(community, flag, callback, changed, composer, intValue)
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeCommunityVariant(community, flag, callback, changed, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                recomposeTwoPaneCommunity(community, flag, callback, changed, composer, intValue)
            }
        }
    }
}
