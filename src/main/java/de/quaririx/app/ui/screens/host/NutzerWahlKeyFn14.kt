/*
 * Turns a list index into the key that key produces for the candidate stored at that position in
 * items.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlKeyFn14(
    private val key: (@ParameterName(name = "item") BattleCandidate) -> Any,
    private val items: List<BattleCandidate>,
) : (@ParameterName(name = "index") Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
