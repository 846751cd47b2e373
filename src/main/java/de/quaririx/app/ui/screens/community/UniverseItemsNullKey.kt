/*
 * A selector that gives null for every shortcut and ignores its argument.
 */
package de.quaririx.app.ui.screens.community

private val UniverseItemsNullKey: (UniverseShortcut) -> Any? = { null }
