package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Community

/**
 * classId 0 draws the list, 1 the menu, and anything else the picker. All three get the same
 * captured arguments.
 */
class ComposableContent2(
    private val items: List<*>,
    private val community: Community,
    private val flag: Boolean,
    private val callback: Function1<Any?, Any?>,
    private val index: Int,
    private val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be the Composer and p2 an Int; anything else throws ClassCastException.
        val composer = p1 as Composer
        val int = p2 as Int
        return when (classId) {
            0 -> recomposeCommunityList(items, community, flag, callback, index, composer, int)
            1 -> recomposeCommunityMenu(items, community, flag, callback, index, composer, int)
            else -> recomposeCommunityPicker(items, community, flag, callback, index, composer, int)
        }
    }
}
