/*
 * Bound callback that toggles the row's channel id in the shared eingeklappt list state through
 * umschalten.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

internal class ToggleCollapseAction(
    private val eingeklappt: MutableState<List<Int>>,
    private val zeile: KanalZeile,
) : () -> Unit {
    override fun invoke() {
        eingeklappt.umschalten(zeile.channel.id)
    }
}
