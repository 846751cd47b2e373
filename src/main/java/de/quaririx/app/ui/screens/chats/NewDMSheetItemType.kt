/*
 * Returns the content-type function's result, possibly null, for the item at an index.
 */
package de.quaririx.app.ui.screens.chats

class NewDMSheetItemType(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? { override fun invoke(p1: Int): Any? = contentType.invoke(items[p1]) }
