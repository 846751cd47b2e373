package de.quaririx.app.ui.screens.trending

/** Maps an item index to its lambda-specified key. */
class ItemKeyFunctionAlt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same lookup as ItemKeyFunction; key receives the item, not its index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
