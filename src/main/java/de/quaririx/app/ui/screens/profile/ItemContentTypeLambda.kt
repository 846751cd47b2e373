package de.quaririx.app.ui.screens.profile

/** Maps a lazy list index to the content type of the item at that index. */
internal fun <T> itemContentTypeLambda(
    contentType: (T) -> Any?,
    items: List<T>,
): (Int) -> Any? = { index -> contentType(items[index]) }
