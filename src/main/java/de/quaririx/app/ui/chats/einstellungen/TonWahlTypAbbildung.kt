/*
 * Turns a list index into the content type of the tone at that index.
 */
package de.quaririx.app.ui.chats.einstellungen

import de.quaririx.app.editor.KatalogTon

private class TonWahlTypAbbildung(
    private val contentType: (KatalogTon) -> Any,
    private val items: List<KatalogTon>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
