/*
 * Click callback that passes the captured option's id to the selection handler.
 */
package de.quaririx.app.ui.screens.universe

internal class UniverseAudienceOptionClick(
    private val onSelect: (Any?) -> Unit,
    private val option: UniverseAudienceOption,
) : () -> Unit {
    override fun invoke() {
        return onSelect(option.id)
    }
}
