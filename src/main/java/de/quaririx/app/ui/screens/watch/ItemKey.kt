package de.quaririx.app.ui.screens.watch

// Maps a list index to the key of the item at that index.
class ItemKey(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>
) : kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * The index must lie within items; otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
