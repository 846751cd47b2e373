package de.quaririx.app.ui.screens.profile

import kotlin.jvm.internal.Lambda

/** Maps an item index to the key of the item at that index. */
class PeopleSheetItemKey(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * An index outside items throws before key is called.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
