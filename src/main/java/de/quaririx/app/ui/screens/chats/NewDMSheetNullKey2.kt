/*
 * A function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.chats

object NewDMSheetNullKey2 : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = null }
