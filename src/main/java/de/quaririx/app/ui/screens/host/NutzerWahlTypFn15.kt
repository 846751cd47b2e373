/*
 * Looks up the candidate at index in items and returns whatever contentType gives for it, which
 * may be null.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlTypFn15(
    private val contentType: (@ParameterName(name = "item") BattleCandidate) -> Any?,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
