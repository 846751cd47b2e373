package de.quaririx.app.ui.screens.profile

/** Maps a lazy list index to the key of the item at that index. */
internal fun <T> itemKeyLambda(
    key: (T) -> Any,
    items: List<T>,
): (Int) -> Any = { index -> key(items[index]) }
