/*
 * Maps an index to a content type by reading the candidate there from items and passing it to
 * contentType.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlTypFn3(
    private val contentType: (@ParameterName(name = "item") BattleCandidate) -> Any?,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
