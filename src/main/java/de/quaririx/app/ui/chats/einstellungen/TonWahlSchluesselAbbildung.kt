/*
 * Turns a list index into the key of the tone at that index.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.editor.KatalogTon

private class TonWahlSchluesselAbbildung(
    private val key: (KatalogTon) -> Any,
    private val items: List<KatalogTon>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
