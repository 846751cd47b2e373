/*
 * Maps an index to the content type of that list element.
 */
package de.quaririx.app.ui.screens.community

private fun <T> CommunityChannelTabsItemContentType(contentType: (T) -> Any?, items: List<T>) = { index: Int -> contentType.invoke(items[index]) }
