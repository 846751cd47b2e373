/*
 * Maps an index to the key of that list element.
 */
package de.quaririx.app.ui.screens.community

private fun <T> CommunityChannelTabsItemKey(key: (T) -> Any, items: List<T>) = { index: Int -> key.invoke(items[index]) }
