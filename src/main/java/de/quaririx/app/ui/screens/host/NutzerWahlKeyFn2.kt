/*
 * Maps an index to a key by fetching the candidate at that position in items and passing it to
 * key.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlKeyFn2(
    private val key: (@ParameterName(name = "item") BattleCandidate) -> Any,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
