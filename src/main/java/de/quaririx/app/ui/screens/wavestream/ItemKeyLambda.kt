package de.quaririx.app.ui.screens.wavestream

/** Key-Lambda der LazyColumn-Items: liefert den Schlüssel des Items an Position idx. */
class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * idx must lie within items. An index outside it throws IndexOutOfBoundsException.
     */
    override fun invoke(idx: Int): Any = key(items[idx])
}
