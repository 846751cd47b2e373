package de.quaririx.app.ui.chats.einstellungen

/**
 * Schluessel-Lambda fuer `items(key=…)` der zweiten Liste: wendet die
 * `key`-Lambda auf den Listeneintrag am jeweiligen Index an.
 */
internal class VorlagenItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
