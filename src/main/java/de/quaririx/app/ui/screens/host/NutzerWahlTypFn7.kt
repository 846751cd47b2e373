/*
 * Fetches the candidate at index from items and returns the value contentType yields for it, null
 * included.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlTypFn7(
    private val contentType: (@ParameterName(name = "item") BattleCandidate) -> Any?,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
