/*
 * Given an index, reads the candidate at that position in items and returns what key yields for
 * it.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlKeyFn6(
    private val key: (@ParameterName(name = "item") BattleCandidate) -> Any,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
