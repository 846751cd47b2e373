package de.quaririx.app.ui.kamera

/** LazyRow-Item-Content-Types fuer itemsIndexed — immer null. */
private class LooksRingItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items; every item shares the null
        // content type.
        items[i]
        return null
    }
}
