package de.quaririx.app.ui.screens.profile

import kotlin.jvm.internal.Lambda

/** Maps an item index to the content type of the item at that index. */
class PeopleSheetItemContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * The index must lie within items; contentType receives the element, not the index.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
