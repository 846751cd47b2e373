/*
 * A selector that gives null for every message and ignores its argument.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

private val MessageItemsNullKey: (ChannelMessage) -> Any? = { null }
