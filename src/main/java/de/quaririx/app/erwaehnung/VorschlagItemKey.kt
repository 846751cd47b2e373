package de.quaririx.app.erwaehnung

// Schlüssel-Factory für itemsIndexed: liefert den Schlüssel zum Index.
internal class VorschlagItemKey(
    private val key: (Int, ErwVorschlag) -> Any,
    private val items: List<ErwVorschlag>
) : (Int) -> Any {
    /**
     * Delegates to key with index and item; an index outside items throws.
     */
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
