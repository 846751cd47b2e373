/*
 * Returns the key function's result for the list item at the given index.
 */
package de.quaririx.app.ui.screens.chats

class NewDMSheetItemKey(private val key: (Any?) -> Any, private val items: List<Any>) : (Int) -> Any { override fun invoke(p1: Int): Any = key.invoke(items[p1]) }
