/*
 * A key function that returns null for any argument it is given.
 */
package de.quaririx.app.ui.screens.streams

private val StreamItemNoKey: (Any?) -> Any? = { null }
