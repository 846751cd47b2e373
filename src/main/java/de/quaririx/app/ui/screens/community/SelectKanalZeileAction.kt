/*
 * Bound callback that passes the row's channel, read when invoked, to onSelectChannel.
 */
package de.quaririx.app.ui.screens.community

internal class SelectKanalZeileAction(
    private val onSelectChannel: (de.quaririx.app.data.model.Channel) -> Unit,
    private val zeile: KanalZeile,
) : () -> Unit {
    override fun invoke() {
        onSelectChannel(zeile.channel)
    }
}
