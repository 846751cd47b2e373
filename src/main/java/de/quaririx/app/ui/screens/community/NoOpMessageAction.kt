/*
 * A message callback that does nothing, for places that need a handler.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

private val NoOpMessageAction: (ChannelMessage) -> Unit = {}
