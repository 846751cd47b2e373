/*
 * Reports null as the content type for every suggestion index.
 */
package de.quaririx.app.erwaehnung

internal class VorschlagItemContentType(
    private val items: List<ErwVorschlag>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
